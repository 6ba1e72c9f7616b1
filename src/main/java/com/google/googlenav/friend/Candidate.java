package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Result of an ActivityReport: whether it succeeded and the response payload.
 */
public class Candidate {
  /**
   * Filled by ActivityReport.getResult; true only when the response status was 0.
   */
  public boolean succeeded;
  public ProtoBuf payload;
}
