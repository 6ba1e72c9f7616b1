package com.google.googlenav.common.io.protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * The schema of a protocol buffer message: for each field tag, its type code and its default.
 * A type code is a modifier (required, optional or repeated) or-ed with a type byte, which is
 * 0x10 plus the field's protocol-buffer type number (0x11 double ... 0x22 sint64), or 0x23 for
 * bytes and 0x24 for text. A message field's default slot holds the type of the nested message.
 */
public class ProtoBufType {
  public static final int REQUIRED = 0x100;
  public static final int OPTIONAL = 0x200;
  public static final int REPEATED = 0x400;

  static final int DOUBLE = 0x11;
  static final int FLOAT = 0x12;
  static final int INT64 = 0x13;
  static final int UINT64 = 0x14;
  static final int INT32 = 0x15;
  static final int FIXED64 = 0x16;
  static final int FIXED32 = 0x17;
  static final int BOOL = 0x18;
  static final int GROUP = 0x1A;
  static final int MESSAGE = 0x1B;
  static final int UINT32 = 0x1D;
  static final int ENUM = 0x1E;
  static final int SFIXED32 = 0x1F;
  static final int SFIXED64 = 0x20;
  static final int SINT32 = 0x21;
  static final int SINT64 = 0x22;
  static final int BYTES = 0x23;
  static final int TEXT = 0x24;

  private final Map<Integer, Integer> types = new HashMap<Integer, Integer>();
  private final Map<Integer, Object> defaults = new HashMap<Integer, Object>();

  public ProtoBufType addElement(int typeCode, int tag, Object defaultValue) {
    types.put(tag, typeCode);
    defaults.put(tag, defaultValue);
    return this;
  }

  /** The type code of a tag, or 0 when the schema does not name it. */
  public int getTypeCode(int tag) {
    Integer code = types.get(tag);
    return code == null ? 0 : code;
  }

  /** The type byte of a tag (the type code without its modifier), or 0 when unknown. */
  public int getType(int tag) {
    return getTypeCode(tag) & 0xFF;
  }

  public boolean isRepeated(int tag) {
    return (getTypeCode(tag) & REPEATED) != 0;
  }

  public boolean isRequired(int tag) {
    return (getTypeCode(tag) & REQUIRED) != 0;
  }

  /** The declared default, or, for a message field, null (its slot holds the nested type). */
  public Object getDefault(int tag) {
    Object value = defaults.get(tag);
    return value instanceof ProtoBufType ? null : value;
  }

  /** The nested message type of a message field, or null. */
  public ProtoBufType getNestedType(int tag) {
    Object value = defaults.get(tag);
    return value instanceof ProtoBufType ? (ProtoBufType) value : null;
  }

  Iterable<Integer> tags() {
    return types.keySet();
  }
}
