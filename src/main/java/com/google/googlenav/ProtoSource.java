package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * A source of protos and records.
 */
public interface ProtoSource {
  /**
   * Implementations may return null; EmptyProtoSource always does.
   */
  ProtoBuf getProtoBuf(int fieldNumber);

  ServerRecord getRecord(int fieldNumber);
}
