package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Wrapper for return value of list of protos from {@link FriendIdListRequest}.
 */
public class FriendProtoResult {
  /**
   * Set only on success; otherwise protos may be null.
   */
  public boolean success;
  public ProtoBuf[] protos;
}
