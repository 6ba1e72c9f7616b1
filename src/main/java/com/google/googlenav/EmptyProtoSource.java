package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Source with no content: every lookup returns null, for any field number.
 */
class EmptyProtoSource implements ProtoSource {
  @Override
  public ProtoBuf getProtoBuf(int fieldNumber) {
    return null;
  }

  @Override
  public ServerRecord getRecord(int fieldNumber) {
    return null;
  }
}
