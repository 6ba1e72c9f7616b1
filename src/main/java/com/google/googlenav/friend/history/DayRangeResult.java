/*
 * Immutable pair of a success flag and the response proto. The proto can hold the parsed reply
 * even when success is false.
 */
package com.google.googlenav.friend.history;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The result of {@link DayRangeRequest}
 */
public class DayRangeResult {
  private final boolean success;
  private final ProtoBuf data;

  public DayRangeResult(boolean success, ProtoBuf data) {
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
