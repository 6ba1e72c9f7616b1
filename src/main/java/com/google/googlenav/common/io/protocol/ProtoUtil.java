package com.google.googlenav.common.io.protocol;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Static helpers over {@link ProtoBuf}. Callers reach the same helper under several names; each
 * alias delegates to the one method that does the work. The field getters read a field only when
 * it is set and otherwise return the fallback their name or argument gives; a null message counts
 * as one with no fields set.
 */
public final class ProtoUtil {
  private ProtoUtil() {
  }

  // Size-prefixed messages: a 4-byte big-endian length, then that many bytes of message.

  /** Reads a length with {@link DataInput#readInt}, then a message of that length and type. */
  public static ProtoBuf readProto(ProtoBufType type, DataInput in) throws IOException {
    int length = in.readInt();
    if (length < 0) {
      throw new IOException("negative message length " + length);
    }
    byte[] data = new byte[length];
    in.readFully(data);
    return new ProtoBuf(type).parse(data);
  }

  public static ProtoBuf readProtoBuf(ProtoBufType type, DataInput in) throws IOException {
    return readProto(type, in);
  }

  public static ProtoBuf read(ProtoBufType type, DataInput in) throws IOException {
    return readProto(type, in);
  }

  public static ProtoBuf readWithSize(ProtoBufType type, DataInput in) throws IOException {
    return readProto(type, in);
  }

  public static ProtoBuf readSizedProto(ProtoBufType type, DataInput in) throws IOException {
    return readProto(type, in);
  }

  public static ProtoBuf parse(ProtoBufType type, DataInput in) throws IOException {
    return readProto(type, in);
  }

  /** Writes the message's length as a 4-byte big-endian int, then the message. */
  public static void writeTo(DataOutput out, ProtoBuf proto) throws IOException {
    byte[] data = proto.toByteArray();
    out.writeInt(data.length);
    out.write(data);
  }

  /** A deep copy of the message, made by writing it out and reading it back. */
  public static ProtoBuf copy(ProtoBuf proto) throws IOException {
    return new ProtoBuf(proto.getType()).parse(proto.toByteArray());
  }

  public static ProtoBuf copyProtoBuf(ProtoBuf proto) throws IOException {
    return copy(proto);
  }

  private static boolean isSet(ProtoBuf proto, int tag) {
    return proto != null && proto.has(tag);
  }

  // Numbers: the value when set, else the given fallback.

  public static long getLongOrDefault(ProtoBuf proto, int tag, long fallback) {
    return isSet(proto, tag) ? proto.getLong(tag) : fallback;
  }

  public static long getOptionalLong(ProtoBuf proto, int tag, long fallback) {
    return getLongOrDefault(proto, tag, fallback);
  }

  /** The value when set, else -1, the mark callers test for an absent time or id. */
  public static long getLong(ProtoBuf proto, int tag) {
    return getLongOrDefault(proto, tag, -1L);
  }

  public static int getInt(ProtoBuf proto, int tag, int fallback) {
    return (int) getLongOrDefault(proto, tag, fallback);
  }

  public static int getIntOrDefault(ProtoBuf proto, int tag, int fallback) {
    return getInt(proto, tag, fallback);
  }

  public static int getOptionalInt(ProtoBuf proto, int tag, int fallback) {
    return getInt(proto, tag, fallback);
  }

  /** The value when set, else 0. */
  public static int getIntValue(ProtoBuf proto, int tag) {
    return getInt(proto, tag, 0);
  }

  // Booleans: the value when set, else false.

  public static boolean getBool(ProtoBuf proto, int tag) {
    return isSet(proto, tag) && proto.getBool(tag);
  }

  public static boolean getBoolOrFalse(ProtoBuf proto, int tag) {
    return getBool(proto, tag);
  }

  public static boolean readBool(ProtoBuf proto, int tag) {
    return getBool(proto, tag);
  }

  public static boolean getBoolean(ProtoBuf proto, int tag) {
    return getBool(proto, tag);
  }

  // Strings: the value when set, else null.

  public static String getString(ProtoBuf proto, int tag) {
    return isSet(proto, tag) ? proto.getString(tag) : null;
  }

  public static String getStringOrNull(ProtoBuf proto, int tag) {
    return getString(proto, tag);
  }

  public static String getNullableString(ProtoBuf proto, int tag) {
    return getString(proto, tag);
  }

  public static String getOptionalString(ProtoBuf proto, int tag) {
    return getString(proto, tag);
  }

  public static String getStringIfSet(ProtoBuf proto, int tag) {
    return getString(proto, tag);
  }

  public static String readString(ProtoBuf proto, int tag) {
    return getString(proto, tag);
  }

  /** The value at index of a repeated string field, or null when the field has no such index. */
  public static String getRepeatedString(ProtoBuf proto, int tag, int index) {
    return proto != null && index < proto.getCount(tag) ? proto.getString(tag, index) : null;
  }

  // Sub-messages.

  /** The sub-message when set, else null. */
  public static ProtoBuf getProtoBuf(ProtoBuf proto, int tag) {
    return isSet(proto, tag) ? proto.getProtoBuf(tag) : null;
  }

  public static ProtoBuf getProtoBufOrNull(ProtoBuf proto, int tag) {
    return getProtoBuf(proto, tag);
  }

  public static ProtoBuf getSubProto(ProtoBuf proto, int tag) {
    return getProtoBuf(proto, tag);
  }

  /** All values of a repeated message field, in order; empty when there are none. */
  public static ProtoBuf[] getProtoBufList(ProtoBuf proto, int tag) {
    int count = proto == null ? 0 : proto.getCount(tag);
    ProtoBuf[] result = new ProtoBuf[count];
    for (int i = 0; i < count; i++) {
      result[i] = proto.getProtoBuf(tag, i);
    }
    return result;
  }

  public static ProtoBuf[] getProtoBufArray(ProtoBuf proto, int tag) {
    return getProtoBufList(proto, tag);
  }
}
