package com.google.android.location.result;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** The data of one level as the server sent it (cached under the level's name). */
public class ModelData {
  public final ProtoBuf proto;

  public ModelData(ProtoBuf proto) {
    this.proto = proto;
  }
}
