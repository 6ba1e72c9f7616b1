package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * One entry of a place (a group of the record's ENTRY field): a title (field 2, the name a layer
 * entry carries), its text and second line, and a link. A missing field reads as null.
 */
public class Entry {
  public static final int TITLE = 2;
  public static final int TEXT = 3;
  public static final int SUBTEXT = 4;
  public static final int LINK = 5;

  private final ProtoBuf proto;

  public Entry(ProtoBuf proto) {
    this.proto = proto;
  }

  public String getTitle() {
    return field(TITLE);
  }

  public String getText() {
    return field(TEXT);
  }

  public String getSubtext() {
    return field(SUBTEXT);
  }

  public String getLink() {
    return field(LINK);
  }

  private String field(int tag) {
    return proto.has(tag) ? proto.getString(tag) : null;
  }
}
