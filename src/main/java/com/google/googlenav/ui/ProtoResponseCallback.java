/*
 * Handles a friend response for its controller. The pending state is always cleared first. A
 * non-null proto becomes a friend record tagged with the refresh flag and shown at the stored
 * position. A null response shows a fixed error string.
 */
package com.google.googlenav.ui;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ResponseCallback;
import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;

class ProtoResponseCallback implements ResponseCallback {
  final UiController owner;
  final boolean refresh;
  final int position;

  ProtoResponseCallback(UiController owner, boolean refresh, int position) {
    this.owner = owner;
    this.refresh = refresh;
    this.position = position;
  }


  public void onResponse(String url, ProtoBuf response) {
    owner.clearPending();
    if (response != null) {
      FriendRecord friend = FriendRecord.fromProto(response);
      friend.setRefresh(refresh);
      owner.showFriend(friend, position);
    } else {
      owner.showError(Strings.getString(1017));
    }
  }
}
