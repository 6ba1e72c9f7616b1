package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * A target of a friend status update (FriendUpdateTask): it is handed the status answer (null when
 * the request failed) and may ask for a follow-up call with the same answer.
 */
interface CheckinServiceHolder {
  void handleResponse(ProtoBuf response);

  boolean wantsFollowUp(ProtoBuf response);

  void handleFollowUp(ProtoBuf response);
}
