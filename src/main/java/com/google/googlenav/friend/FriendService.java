package com.google.googlenav.friend;

import com.google.googlenav.ProtoRequest;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.AsyncTasks.TaskDispatcher;

/**
 * The user's contact details (FriendDetail) as loaded from the server: getFriends is the last
 * loaded copy, getDetail the copy to send next (cleared once it was sent, so that the next load
 * asks the server again). The listener hears of the next details loaded, once. Callbacks run on the
 * UI executor.
 */
public class FriendService {
  private final AndroidSuggestListener executor;
  private volatile FriendDetail friends;
  private volatile FriendDetail detail;
  private ContactDetailsCallback listener;

  public FriendService(AndroidSuggestListener executor) {
    this.executor = executor;
  }

  public void setListener(ContactDetailsCallback listener) {
    this.listener = listener;
  }

  public FriendDetail getFriends() {
    return friends;
  }

  public FriendDetail getDetail() {
    return detail;
  }

  public void setDetail(FriendDetail detail) {
    this.detail = detail;
  }

  /**
   * Tells the callback once details are there: at once when a copy is kept, else after loading
   * them (nobody hears of a failed load).
   */
  public void load(final ContactDetailsCallback callback) {
    if (detail != null) {
      executor.post(callback::onFriendsReady, false);
      return;
    }
    TaskDispatcher.getInstance().add(new ProtoRequest(new ProtoBuf(FriendDetail.DETAIL), null) {
      @Override
      public void onFinished() {
        friends = detail = new FriendDetail(getResponse());
        executor.post(() -> {
          callback.onFriendsReady();
          ContactDetailsCallback current = listener;
          listener = null;
          if (current != null) {
            current.onFriendsChanged();
          }
        }, false);
      }
    });
  }
}
