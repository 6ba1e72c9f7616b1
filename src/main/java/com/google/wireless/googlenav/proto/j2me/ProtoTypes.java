/*
 * Defines a single schema: a ranked suggestion list that keeps its records in field 2, each shaped
 * by the record type of ranked.Record.
 */
package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Ranked suggestion list schema.
 */
public final class ProtoTypes {
  private ProtoTypes() {}

  public static final ProtoBufType RANKED_LIST = new ProtoBufType()
      .addElement(1051, 2, ranked.Record.RECORD);   // records (Record.toProto)
}
