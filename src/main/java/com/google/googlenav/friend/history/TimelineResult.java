/*
 * Immutable pair of a success flag and the timeline response proto. The proto can be present even
 * when the request failed.
 */
package com.google.googlenav.friend.history;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The result of {@link TimelineRequest}
 */
public class TimelineResult {
  private final boolean success;
  private final ProtoBuf data;

  public TimelineResult(boolean success, ProtoBuf data) {
    this.success = success;
    this.data = data;
  }

  public boolean isSuccess() {
    return success;
  }

  public ProtoBuf getData() {
    return data;
  }
}
