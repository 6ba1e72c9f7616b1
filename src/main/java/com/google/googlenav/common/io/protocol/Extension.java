package com.google.googlenav.common.io.protocol;

/** An extension of a message: the field id it is carried under and the type of its message. */
public class Extension {
  public final int id;
  public final ProtoBufType type;

  public Extension(int id, ProtoBufType type) {
    this.id = id;
    this.type = type;
  }
}
