/*
 * Fills the controller's place list from the server response. It discards the response unless the
 * controller's profile name still equals the name captured when the request was made. For each
 * place entry with non-blank text it builds a NamedPlace, then sorts the list by name. If the
 * controller is waiting, it hides the progress dialog and opens the picker.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ResponseCallback;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.Collections;

import com.google.googlenav.ProtoTypes;
import text.StringFormat;

class PlaceResponseHandler implements ResponseCallback {
  final PlaceListController owner;
  final String expectedName;

  PlaceResponseHandler(PlaceListController owner, String expectedName) {
    this.owner = owner;
    this.expectedName = expectedName;
  }

  @Override
  public void onResponse(String name, ProtoBuf response) {
    // Ignore responses for a profile other than the one that was requested.
    if (owner.profile == null
        || !expectedName.equals(owner.profile.getName())) {
      return;
    }

    // Setting places to a non-null list, even an empty one, stops requestPlaces from submitting
    // again. A null response therefore leaves an empty list, and showPicker reports that no places
    // were found.
    owner.pendingRequest = null;
    owner.places = new ArrayList();

    if (response != null) {
      com.google.googlenav.FriendRecord user =
        new com.google.googlenav.FriendRecord(response);
      ProtoBuf config = user.getProtoField(75,
          ProtoTypes.PLACE_LIST);
      int count = config.getCount(7);
      for (int i = 0; i < count; ++i) {
        ProtoBuf place = config.getProtoBuf(7, i);
        String text1 = place.getString(28);
        String text2 = place.getString(30);
        // Entries whose first text is blank are dropped; the second text may be blank.
        if (!StringFormat.isBlank(text1)) {
          owner.places.add(com.google.googlenav.NamedPlace
              .fromProto(place.getProtoBuf(18), text1, text2));
        }
      }
      Collections.sort(owner.places, owner.nameComparator);
    }

    // Only a pending showPicker call, which set loading, causes the picker to open automatically.
    if (owner.loading) {
      owner.loading = false;
      owner.host.hideProgress();
      owner.showPicker();
    }
  }
}
