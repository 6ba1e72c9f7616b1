package com.google.googlenav.friend;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A request to update the status of a set of Friends.
 */

class FriendUpdateTask
    extends FriendStatusRequest {
  private final List targets;
  private AtomicBoolean busy;

  FriendUpdateTask(List updateIds, List targets, AtomicBoolean busy) {

    super(updateIds, null, true);
    this.targets = targets;
    this.busy = busy;
  }

  @Override
  public void onComplete() {
    // Pass the result of the request to each target; targets that ask for it
    // get a follow-up call with the same result.
    for (Iterator iter = targets.iterator(); iter.hasNext();) {
      // Every target must be a CheckinServiceHolder. wantsFollowUp sees the raw response even when
      // the request failed.
      CheckinServiceHolder handler = (CheckinServiceHolder) iter.next();
      handler.handleResponse(success ? response : null);
      if (handler.wantsFollowUp(response)) {
        handler.handleFollowUp(success ? response : null);
      }
    }
    // Cleared only after every target has been notified, and before the superclass completion
    // runs.
    busy.set(false);
    super.onComplete();
  }
}
