/*
 * Loads friend details and passes them on. loadFriends starts the service load with a
 * FriendLoadCallback, which queues a FriendDeliverTask that calls the listener set through
 * setListener. onRefresh refreshes a place, then sends the service's current detail as a
 * FriendRequest through the shared TaskDispatcher. The fields are package-private because those
 * helper classes read them.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.PlaceRef;
import com.google.googlenav.ResultCallback;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendDetail;
import com.google.googlenav.friend.FriendService;

import com.google.googlenav.AsyncTasks.TaskDispatcher;

public class FriendLoader {

  final FriendService friendService;
  final AndroidSuggestListener context;
  FriendsListener listener;

  public FriendLoader(FriendService friendService, AndroidSuggestListener context) {
    this.friendService = friendService;
    this.context = context;
  }

  /**
   * Set a listener to be notified when friend details are ready to be displayed.
   */
  public void setListener(FriendsListener listener) {
    this.listener = listener;
  }

  /**
   * Start loading friend data.
   */
  public void loadFriends() {
    friendService.load(new FriendLoadCallback(this));
  }

  public void onRefresh(PlaceRef refresher, ResultCallback destination) {
    refresher.refresh();
    FriendDetail details = friendService.getDetail();
    // With no detail loaded yet, the place is still refreshed but no request is sent and the
    // destination is not called from here.
    if (details != null) {
      details.setCallback(destination);
      ProtoBuf request = details.toProto();
      FriendRequest r = new FriendRequest(this, request, destination);
      TaskDispatcher.getInstance().submit(r);
    }
  }

}
