/*
 * Loads a profile's place list asynchronously and lets the user choose one place from a list
 * picker. requestPlaces submits at most one ListRequest at a time. PlaceResponseHandler fills and
 * sorts places, clears pendingRequest, and reopens the picker if showPicker left loading set. A
 * choice goes through PlacePickListener to the callback. The helper classes read and write the
 * package-private fields directly.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ListRequest;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.MapContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PlaceListController {

  final com.google.googlenav.FriendRecord profile;
  final PlaceSelectionListener callback;
  final ActivityHost host;

  List places;
  boolean loading;
  ListRequest pendingRequest;
  Comparator nameComparator = new NameComparator(this);
  ListPickerDialog dialog;

  public PlaceListController(PlaceSelectionListener callback,
      com.google.googlenav.FriendRecord profile, ActivityHost host) {
    this.callback = callback;
    this.profile = profile;
    this.host = host;
  }

  public void requestPlaces() {
    // Skips the request once places are loaded or while a request is pending, so repeated calls
    // submit at most one.
    if (places == null && pendingRequest == null) {
      String name = profile.getName();
      pendingRequest =
        ListRequest.create(new PlaceResponseHandler(this, name),
          profile);
      com.google.googlenav.AsyncTasks.TaskDispatcher.getInstance().submit(pendingRequest);
    }
  }

  private void loadPlaces() {
    // The loading flag tells PlaceResponseHandler to hide the progress dialog and call showPicker
    // again when the data arrives.
    loading = true;
    host.showProgress(
        Strings.get(432),
        new DismissCallback(this),
        null, 0L, false);
    if (pendingRequest == null) {
      requestPlaces();
    }
  }

  public void showPicker() {
    // The first call only starts loading; the picker opens later from the response handler.
    if (places == null) {
      loadPlaces();
    } else {
      ArrayList placeNames = new ArrayList(places.size());
      Iterator iterator = places.iterator();
      while (iterator.hasNext()) {
        com.google.googlenav.NamedPlace place =
          (com.google.googlenav.NamedPlace) iterator.next();
        placeNames.add(place.name);
      }
      // An empty list, for example when every entry had blank text, shows a message instead of an
      // empty picker.
      if (placeNames.size() > 0) {
        dialog = new ListPickerDialog(
            new PlacePickListener(this),
            Strings.get(1010), placeNames);
        dialog.show();
      } else {
        MapContext.showMessage(Strings.get(1018), 1);
      }
    }
  }

  public void dismissPicker() {
    // Clearing loading here means a response that arrives later fills places but does not reopen
    // the picker.
    loading = false;
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }
}
