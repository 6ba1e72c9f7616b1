/*
 * Holds a text, an optional payload proto, a kind, a flag and a timestamp, and converts them to
 * and from a HOLDER proto. -1 marks kind and timestamp as unset, and toProto omits them, while
 * text and flag are always written. fromProto instead builds a holder from a bare item proto: the
 * item's field 144 string becomes the text, and the item itself is wrapped as field 1 of a WRAPPER
 * proto, the field isValid checks.
 */
package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;

import payload.PayloadProtoTypes;

/**
 * Property bag which holds onto a model element payload.
 */
public class PayloadHolder {
  private String text; 
  private ProtoBuf payload;
  private int kind;
  private boolean flag;
  private long timestamp;

  public PayloadHolder() {
    text = "";
    payload = null;
    kind = -1;
    flag = false;
    timestamp = -1L;
  }

  public PayloadHolder(ProtoBuf proto) {
    text = proto.getString(1);
    // An absent kind reads as -1 and is written back only when it is not -1.
    kind = ProtoUtil.getOptionalInt(proto, 2, -1);
    if (proto.has(3)) {
      payload = proto.getProtoBuf(3);
    }
    // A missing flag reads as false. toProto always writes field 4, so a round trip adds it.
    flag = proto.has(4) ? proto.getBool(4) : false;
    timestamp = proto.has(5) ? proto.getLong(5) : -1L;
  }

  public static PayloadHolder fromProto(ProtoBuf proto) {
    PayloadHolder result = new PayloadHolder();
    result.setText(proto.getString(144));
    ProtoBuf holderProto = new ProtoBuf(PayloadProtoTypes.WRAPPER);
    // Wrapping the item as field 1 is what makes isValid return true.
    holderProto.setProtoBuf(1, proto);
    result.setPayload(holderProto);
    return result;
  }

  public String getText() {
    return text;
  }

  public ProtoBuf getPayload() {
    return payload;
  }

  /** The payload wrapper (field 1 is the item). */
  public ProtoBuf getProto() {
    // Returns the same object as getPayload.
    return payload;
  }

  /** Whether the draft carries an item (a payload with its field 1). */
  public boolean isValid() {
    return payload != null && payload.has(1);
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setPayload(ProtoBuf payload) {
    this.payload = payload;
  }

  public void setKind(int kind) {
    this.kind = kind;
  }

  public boolean isFlag() {
    return flag;
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
  }

  public ProtoBuf toProto() {
    ProtoBuf proto = new ProtoBuf(PayloadProtoTypes.HOLDER);
    proto.setString(1, text);
    if (kind != -1) {
      proto.setInt(2, kind);
    }
    if (payload != null) {
      proto.setProtoBuf(3, payload);
    }
    proto.setBool(4, flag);
    if (timestamp != -1L) {
      proto.setLong(5, timestamp);
    }
    return proto;
  }

}
