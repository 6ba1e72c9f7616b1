/*
 * Supplies a ProtoSource with no content: every field number yields null, for protos and records
 * alike.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import ranked.Record;

class EmptyProtoSource implements ProtoSource {
  @Override
  public ProtoBuf getProtoBuf(int fieldNumber) {
    return null;
  }

  @Override
  public Record getRecord(int fieldNumber) {
    return null;
  }
}
