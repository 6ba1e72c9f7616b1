package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import app.ui.list.ListItem;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks an address: the current location, a saved address (home, work...) or a new address typed
 * in EnterAddressActivity. Selection codes: 808 saved or current, 813 new, 815 saved but without
 * an address (one is typed for it), 809 typed. The choice goes to the options' LocationCallback.
 */
public class AddressPicker extends WizardStep {
  String title;
  String listTitle;
  int sourceOption = -1;
  boolean allowNewAddress;
  boolean showCurrentLocation;
  boolean hasLocation;
  ProtoBuf currentLocation;
  List addresses = new ArrayList();
  LocationCallback callback;

  /** The saved entry that a typed address completes (code 815), or null. */
  private ProtoBuf pendingEntry;

  protected AddressPicker(ActivityHost host) {
    super(host);
  }

  /**
   * Opens the picker. The options need a callback and a source option; their preset location is
   * the current location, their locations the saved addresses, and flag bit 1 allows typing a new
   * address.
   */
  public void start(LocationSelectionOptions options) {
    options.validate();
    callback = options.callback;
    sourceOption = options.sourceOption;
    title = options.header;
    listTitle = options.subtitle != null ? options.subtitle : options.header;
    currentLocation = options.presetLocation;
    hasLocation = currentLocation != null;
    showCurrentLocation = options.showCurrentLocation != null
        ? options.showCurrentLocation : hasLocation;
    addresses = options.locations != null ? options.locations : new ArrayList();
    allowNewAddress = (options.flags & 1) != 0;
    enter();
  }

  @Override
  protected void showView() {
    view = new AddressSelectionDialog(this, this);
    view.show();
  }

  boolean hasSourceOption(int option) {
    return sourceOption == option;
  }

  ListItem createItem(CharSequence text, View.OnClickListener listener) {
    return new TextListItem(text, listener);
  }

  /** The rows of the plain picker dialog: the same rows as the selection dialog. */
  ListItemAdapter createListAdapter(Context context) {
    return new AddressSelectionDialog(this, this).createAdapter(context);
  }

  void handleSelection(int code, int index, String address) {
    switch (code) {
      case 808:
        ProtoBuf chosen = index < addresses.size() ? (ProtoBuf) addresses.get(index) : currentLocation;
        exit();
        callback.onLocationSelected(808, chosen, null);
        break;
      case 813:
      case 815:
        pendingEntry = code == 815 ? (ProtoBuf) addresses.get(index) : null;
        controller.startActivityForResult(
            new Intent(controller.getActivity(), EnterAddressActivity.class),
            new AddressPickerResult(this));
        break;
      case 809:
        ProtoBuf entry = pendingEntry;
        pendingEntry = null;
        exit();
        callback.onLocationSelected(809, entry, address);
        break;
      default:
        break;
    }
  }
}
