/*
 * A list dialog of address choices for an AddressPicker. It can show a current-location row, then
 * a placeholder row when there are no saved addresses, then one row per saved address, plus an
 * optional new-address button. Every row and the button carry their own click listener, which
 * calls wizard.handleSelection with a code: 808 for current location, 813 or -1 for the
 * placeholder, 808 or 815 plus the address index for saved addresses, and 813 for the button.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.ui.AddressStyler;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.dialog.BaseListDialog;

public class AddressSelectionDialog extends BaseListDialog {
  final AddressPicker wizard;

  AddressSelectionDialog(AddressPicker wizard, ParentScreen parent) {
    super(parent);
    this.wizard = wizard;
  }

  @Override
  public String getTitle() {
    return wizard.listTitle;
  }

  @Override
  public View createContentView() {
    View dialogView = getLayoutInflater()
        .inflate(2130968810, null);

    if (!AndroidFeatures.hasNativeTitle()) {
      TextView caption = (TextView) dialogView.findViewById(2131755045);
      caption.setText(wizard.listTitle);
      caption.setVisibility(View.VISIBLE);
      ImageView icon = (ImageView) dialogView.findViewById(2131755059);
      if (wizard.sourceOption == 4) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(2130838059);
      } else if (wizard.sourceOption == 5) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(2130838057);
      } else if (AppConfig.getInstance().hasActionBar()) {
        icon.setVisibility(View.GONE);
      } else {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(2130838038);
      }
    }

    ListView listView = (ListView) dialogView.findViewById(2131755046);
    listView.setAdapter(createAdapter(getContext()));
    listView.setItemsCanFocus(true);
    listView.setOnItemClickListener(new AddressItemClickListener(this));

    // The new-address divider and button appear only when the wizard allows new addresses.
    if (wizard.allowNewAddress) {
      dialogView.findViewById(2131755054).setVisibility(View.VISIBLE);
      Button button = (Button) dialogView.findViewById(2131755056);
      button.setVisibility(View.VISIBLE);
      button.setText(MapContext.style(Strings.get(1278),
          LabelStyle.BUTTON_TEXT));
      button.setOnClickListener(new NewAddressClickListener(this));
    }
    return dialogView;
  }

  protected ListItemAdapter createAdapter(Context context) {
    ListItemAdapter adapter = new ListItemAdapter(context, 1);

    if (wizard.showCurrentLocation) {
      // The label uses string 464 when a location is known or source option 4 is active, and
      // string 997 otherwise.
      CharSequence str = Strings.get(wizard.hasLocation ||
          wizard.hasSourceOption(4)
          ? 464 : 997);
      SpannableStringBuilder locationLabel = MapContext.style(MapContext.format(str),
          LabelStyle.ITEM_TEXT);
      AddressStyler.apply(wizard.currentLocation, locationLabel);

      adapter.add(wizard.createItem(locationLabel, new CurrentLocationClickListener(this)));
    }
    // The placeholder row appears only when the list is empty, so the loop below adds nothing in
    // that case. With new addresses allowed it sends 813 and shows string 787; without, it sends
    // -1 and shows string 786.
    if (wizard.addresses.size() == 0) {
      int action = (wizard.allowNewAddress != false) ? 813 : -1;

      SpannableStringBuilder address = MapContext.style(
          Strings.get(wizard.allowNewAddress != false ? 787 : 786),
          LabelStyle.EMPTY_ITEM_TEXT);
      adapter.add(wizard.createItem(address, new ActionClickListener(this, action)));
    }

    int nAddresses = wizard.addresses.size();
    for (int i = 0; i < nAddresses; i++) {
      int returnType;
      ProtoBuf addr = (ProtoBuf) wizard.addresses.get(i);
      // A proto without flag 16 always returns 808. With flag 16 set, a missing field 1 or field
      // 21 equal to 2 returns 815, and anything else returns 808; each branch also records a stat.
      // For example, flag 16 true, field 1 present and field 21 set to 3 gives 808.
      if (ProtoUtil.getBoolean(addr, 16)) {
        if (addr.getProtoBuf(1) == null) {
          FriendStats.recordItemWithoutAddress();
          returnType = 815;
        } else {
          if (2 == addr.getInt(21)) {
            FriendStats.recordItemOfType2();
            returnType = 815;
          } else {
            FriendStats.recordItemOfOtherType();
            returnType = 808;
          }
        }
      } else {
        returnType = 808;
      }
      // The label text is field 3, falling back to field 2 when field 3 is absent.
      String key = ProtoUtil.getStringOrNull(addr, 3);
      if (key == null) {
        key = ProtoUtil.getString(addr, 2);
      }
      SpannableStringBuilder address = new SpannableStringBuilder(
          MapContext.style(key, LabelStyle.ITEM_TEXT));
      AddressStyler.apply(addr, address);
      // The index i is the position in wizard.addresses, not the list row, since a
      // current-location row shifts the rows down by one.
      adapter.add(wizard.createItem(address, new SavedAddressClickListener(this, returnType, i)));
    }
    return adapter;
  }
}
