package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import ranked.Record;

/**
 * A source of protos and records.
 */
public interface ProtoSource {
  /**
   * Implementations may return null; EmptyProtoSource always does.
   */
  ProtoBuf getProtoBuf(int fieldNumber);

  Record getRecord(int fieldNumber);
}
