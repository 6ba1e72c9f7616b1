/*
 * Immutable pair of a status request's success flag and its raw reply. The reply is present even
 * when the flag is false.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Wrapper to return values from {@link FriendStatusRequest}.
 */
public class FriendStatusResult {
  public final boolean success;
  public final ProtoBuf response;

  public FriendStatusResult(boolean success, ProtoBuf response) {
    this.success = success;
    this.response = response;
  }
}
