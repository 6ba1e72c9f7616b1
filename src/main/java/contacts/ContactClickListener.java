package contacts;

import android.view.View;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendCallback;

/**
 * A click handler that can pass a fixed action to any given friend. This is
 * intended to be used when the friend is rebound, but the action is constant;
 * the caller should construct the click handler using the fixed action, and
 * set the current friend when binding the holder.
 */
class ContactClickListener implements View.OnClickListener {

  /** The action to perform when the subject row is clicked. */
  private final FriendCallback action;

  /** The most recently bound friend. */
  private Friend friend;

  /**
   * The action is fixed for the listener's life; only the friend changes.
   */
  public ContactClickListener(FriendCallback action) {
    this.action = action;
  }

  @Override
  public void onClick(View v) {
    // Before setFriend has been called, the action receives null.
    action.onResult(friend);
  }

  /**
   * Call this when binding the item that performs this click. This is required
   * so the action is given the appropriate friend. If called with null, the
   * action also must not need a friend.
   */
  public void setFriend(Friend friend) {
    this.friend = friend;
  }
}
