package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Public interface so that {@link FriendIdListRequest} can notify the UI to show data.
 */
public interface FriendProtoListener {

  /**
   * Sends a list of protobufs to be displayed in the UI.
   */
  public void onProtosLoaded(ProtoBuf[] protos);
  
  /**
   * Informs that there are no protos.
   */
  public void onEmpty();
}
