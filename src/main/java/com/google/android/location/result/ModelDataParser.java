/*
 * Parses stored level-data messages by wrapping the message itself in a ModelData, and a null
 * message gives null, as ProtoBufParser requires.
 */
package com.google.android.location.result;

import com.google.android.location.proto.ProtoFields;
import com.google.googlenav.common.io.protocol.ProtoBuf;

/** Reads a level's stored data. */
public class ModelDataParser extends ProtoBufParser<ModelData> {
  public ModelDataParser() {
    super(ProtoFields.LEVEL_DATA);
  }

  @Override
  public ModelData parse(ProtoBuf protoBuf) {
    return protoBuf == null ? null : new ModelData(protoBuf);
  }
}
