package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** A place of a search answer: a record with a description (HTML) the bubble shows. */
public class PlaceRecord extends FriendRecord {

  public PlaceRecord(ProtoBuf proto) {
    super(proto);
  }

  /** The place's description as HTML (its snippet), or null. */
  public String getHtmlDescription() {
    return getSnippet();
  }
}
