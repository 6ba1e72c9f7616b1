package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Formats one value of a proto field as one line of text: a message field gives its text fields
 * joined by ", " in tag order, any other field its value as text; a missing value gives "".
 */
public final class ProtoFormatter {
  /** The type byte of a text field (ProtoBufType.TEXT). */
  private static final int TEXT = 0x24;

  private ProtoFormatter() {
  }

  public static String format(int tag, int index, ProtoBuf proto) {
    if (proto == null || index >= proto.getCount(tag)) {
      return "";
    }
    ProtoBufType type = proto.getType();
    if (type == null || type.getNestedType(tag) == null) {
      return proto.getString(tag, index);
    }
    ProtoBuf message = proto.getProtoBuf(tag, index);
    StringBuilder line = new StringBuilder();
    for (int t = 1; t < 64; t++) {
      if (message.getType() == null || message.getType().getType(t) != TEXT) {
        continue;
      }
      for (int i = 0; i < message.getCount(t); i++) {
        if (line.length() > 0) {
          line.append(", ");
        }
        line.append(message.getString(t, i));
      }
    }
    return line.toString();
  }
}
