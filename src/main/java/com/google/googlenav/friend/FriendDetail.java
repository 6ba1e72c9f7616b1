package com.google.googlenav.friend;

import com.google.googlenav.ResultCallback;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/** A friend's or the user's details as the server gave them (for check-ins: the settings). */
public class FriendDetail {
  /**
   * A contact's address entry (the address chooser's rows): 1 the contact's cid, 2 the label (an
   * entry without one counts as HOME), 3 the title, 4* the address lines; set by the chooser: 13
   * a friend's entry, 15 selected for sharing, 16 the address is still to be given.
   */
  public static final ProtoBufType ENTRY = new ProtoBufType()
      .addElement(0x224, 1, null)
      .addElement(0x224, 2, null)
      .addElement(0x224, 3, null)
      .addElement(0x424, 4, null)
      .addElement(0x218, 13, null)
      .addElement(0x218, 15, null)
      .addElement(0x218, 16, null);

  /** The user's contact details: 4* the friends' entries, 5* the entries asked for. */
  public static final ProtoBufType DETAIL = new ProtoBufType()
      .addElement(0x41b, 4, ENTRY)
      .addElement(0x41b, 5, ENTRY);

  private final ProtoBuf proto;

  /** Told how the sending of these details ended. */
  private ResultCallback callback;

  public FriendDetail(ProtoBuf proto) {
    this.proto = proto;
  }

  public ProtoBuf getProto() {
    return proto;
  }

  public ProtoBuf toProto() {
    return proto;
  }

  public void setCallback(ResultCallback callback) {
    this.callback = callback;
  }
}
