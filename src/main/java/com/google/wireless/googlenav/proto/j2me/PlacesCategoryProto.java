/*
 * Defines two schemas for place category preferences, each keeping its list in field 1: the names
 * of custom categories, and the ids of hidden ones.
 */
package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Place category preference schemas.
 */
public final class PlacesCategoryProto {
  private PlacesCategoryProto() {}

  public static final ProtoBufType CUSTOM_CATEGORIES = new ProtoBufType()
      .addElement(1060, 1, null);   // category names

  public static final ProtoBufType HIDDEN_CATEGORIES = new ProtoBufType()
      .addElement(1045, 1, null);   // category ids
}
