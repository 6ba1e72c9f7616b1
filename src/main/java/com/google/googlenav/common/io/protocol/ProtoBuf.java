/*
 * Stores a message as a map from tag to the list of that tag's values, checked against a
 * ProtoBufType schema. Setters and adders fill these lists. Getters convert the stored objects to
 * the requested Java type and, through value(), fall back to the schema default. parse reads keys
 * and values off a stream while a shared counter tracks the bytes left, and keeps length-delimited
 * payloads raw until getString or getProtoBuf decodes and caches them. outputTo walks tags in
 * ascending order and takes each value's wire type from the schema, then from the type seen while
 * parsing, then from the value's Java class.
 */
package com.google.googlenav.common.io.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A protocol buffer message of a given {@link ProtoBufType}, read and written in the standard
 * protocol-buffers wire format. Integer values are held as Long; a field that is not set reads as
 * its type's default, as null for a message field, and otherwise fails with an
 * IllegalArgumentException. Text, bytes and nested messages read off the wire are decoded when they
 * are first asked for.
 */
public class ProtoBuf {
  public static final Boolean TRUE = Boolean.TRUE;
  public static final Boolean FALSE = Boolean.FALSE;

  /**
   * Wire type numbers of the standard encoding; each field's key on the wire is tag << 3 | wire
   * type.
   */
  private static final int WIRE_VARINT = 0;
  private static final int WIRE_FIXED64 = 1;
  private static final int WIRE_LENGTH = 2;
  private static final int WIRE_FIXED32 = 5;

  private final ProtoBufType type;
  /**
   * A TreeMap, so outputTo writes fields in ascending tag order; each list keeps repeated values
   * in the order added, and a tag with no list counts as unset.
   */
  private final TreeMap<Integer, List<Object>> fields = new TreeMap<Integer, List<Object>>();
  /** The wire type of each field that the schema does not name, as it was read. */
  private final Map<Integer, Integer> unknownWireTypes = new HashMap<Integer, Integer>();

  public ProtoBuf(ProtoBufType type) {
    // A null schema becomes an empty ProtoBufType, so later type lookups never dereference null.
    this.type = type == null ? new ProtoBufType() : type;
  }

  /** A message of that type; the size hint (the highest tag it will hold) is not needed here. */
  public ProtoBuf(ProtoBufType type, int sizeHint) {
    this(type);
  }

  public ProtoBufType getType() {
    return type;
  }

  // Reading values.

  public boolean has(int tag) {
    return getCount(tag) > 0;
  }

  public boolean hasFieldSet(int tag) {
    return has(tag);
  }

  public int getCount(int tag) {
    List<Object> values = fields.get(tag);
    return values == null ? 0 : values.size();
  }

  /**
   * Resolves one stored value: with no values the schema default is used, and a null default at
   * index 0 throws unless the field is a message, which reads as null. With values present, an
   * index past the end throws from List.get.
   */
  private Object value(int tag, int index) {
    List<Object> values = fields.get(tag);
    if (values == null || values.isEmpty()) {
      Object dflt = type.getDefault(tag);
      if (dflt == null && index == 0 && type.getType(tag) != ProtoBufType.MESSAGE) {
        throw new IllegalArgumentException("field " + tag + " is not set");
      }
      return dflt;
    }
    return values.get(index);
  }

  public long getLong(int tag) {
    return getLong(tag, 0);
  }

  public long getLong(int tag, int index) {
    Object v = value(tag, index);
    // Booleans read as 1 or 0.
    if (v instanceof Boolean) {
      return ((Boolean) v) ? 1 : 0;
    }
    return ((Number) v).longValue();
  }

  public int getInt(int tag) {
    // The cast keeps only the low 32 bits, e.g. 4294967297 reads as 1.
    return (int) getLong(tag, 0);
  }

  public int getInt(int tag, int index) {
    return (int) getLong(tag, index);
  }

  public boolean getBool(int tag) {
    return getBool(tag, 0);
  }

  public boolean getBool(int tag, int index) {
    Object v = value(tag, index);
    // Any non-zero number reads as true.
    return v instanceof Boolean ? (Boolean) v : ((Number) v).longValue() != 0;
  }

  public float getFloat(int tag) {
    return getFloat(tag, 0);
  }

  public float getFloat(int tag, int index) {
    Object v = value(tag, index);
    Integer wire = unknownWireTypes.get(tag);
    // A field the schema does not name but that came in as fixed32 holds raw bits in a Long; they
    // are reinterpreted, e.g. 0x3F800000 gives 1.0f.
    if (v instanceof Long && wire != null && wire == WIRE_FIXED32) {
      return Float.intBitsToFloat(((Long) v).intValue());
    }
    return ((Number) v).floatValue();
  }

  public double getDouble(int tag) {
    // Only the first value is read.
    Object v = value(tag, 0);
    Integer wire = unknownWireTypes.get(tag);
    if (v instanceof Long && wire != null && wire == WIRE_FIXED64) {
      return Double.longBitsToDouble((Long) v);
    }
    return ((Number) v).doubleValue();
  }

  public String getString(int tag) {
    return getString(tag, 0);
  }

  public String getString(int tag, int index) {
    Object v = value(tag, index);
    // Bytes read off the wire are decoded as UTF-8 once and written back into the list, so later
    // calls return the cached String.
    if (v instanceof byte[]) {
      v = new String((byte[]) v, StandardCharsets.UTF_8);
      fields.get(tag).set(index, v);
    }
    return (String) v;
  }

  public byte[] getBytes(int tag) {
    return getBytes(tag, 0);
  }

  public byte[] getBytes(int tag, int index) {
    Object v = value(tag, index);
    // Strings are encoded again on each call, and a nested message is serialized afresh.
    if (v instanceof String) {
      return ((String) v).getBytes(StandardCharsets.UTF_8);
    }
    if (v instanceof ProtoBuf) {
      return ((ProtoBuf) v).toByteArray();
    }
    return (byte[]) v;
  }

  public ProtoBuf getProtoBuf(int tag) {
    return getProtoBuf(tag, 0);
  }

  public ProtoBuf getProtoBuf(int tag, int index) {
    Object v = value(tag, index);
    // Raw bytes are parsed with the field's nested type and cached in place of the bytes; a parse
    // failure becomes an IllegalArgumentException.
    if (v instanceof byte[]) {
      try {
        v = new ProtoBuf(type.getNestedType(tag)).parse((byte[]) v);
      } catch (IOException e) {
        throw new IllegalArgumentException("field " + tag + " is not a message", e);
      }
      fields.get(tag).set(index, v);
    }
    return (ProtoBuf) v;
  }

  // Writing values.

  private List<Object> values(int tag) {
    // Creates the list on demand, so any write makes the tag present.
    List<Object> values = fields.get(tag);
    if (values == null) {
      values = new ArrayList<Object>(1);
      fields.put(tag, values);
    }
    return values;
  }

  private void set(int tag, Object value) {
    // A null value removes the whole field with all its repeated values, so e.g. setString(tag,
    // null) unsets it.
    if (value == null) {
      fields.remove(tag);
      return;
    }
    List<Object> values = values(tag);
    // Single-value setters replace every repeated value with this one.
    values.clear();
    values.add(value);
  }

  private void set(int tag, int index, Object value) {
    List<Object> values = values(tag);
    // An index equal to the size appends; any larger index throws from List.set.
    if (index == values.size()) {
      values.add(value);
    } else {
      values.set(index, value);
    }
  }

  public void setInt(int tag, int value) {
    set(tag, Long.valueOf(value));
  }

  public void setLong(int tag, long value) {
    set(tag, Long.valueOf(value));
  }

  public void setBool(int tag, boolean value) {
    set(tag, Boolean.valueOf(value));
  }

  public void setFloat(int tag, float value) {
    set(tag, Float.valueOf(value));
  }

  public void setDouble(int tag, double value) {
    set(tag, Double.valueOf(value));
  }

  public void setString(int tag, String value) {
    set(tag, value);
  }

  public void setBytes(int tag, byte[] value) {
    set(tag, value);
  }

  public void setProtoBuf(int tag, ProtoBuf value) {
    set(tag, value);
  }

  public void setInt(int tag, int index, int value) {
    set(tag, index, Long.valueOf(value));
  }

  public void setString(int tag, int index, String value) {
    set(tag, index, value);
  }

  public void setBytes(int tag, int index, byte[] value) {
    set(tag, index, value);
  }

  public void setProtoBuf(int tag, int index, ProtoBuf value) {
    set(tag, index, value);
  }

  public void addInt(int tag, int value) {
    // The adders append and never replace, building repeated fields.
    values(tag).add(Long.valueOf(value));
  }

  public void addLong(int tag, long value) {
    values(tag).add(Long.valueOf(value));
  }

  public void addBool(int tag, boolean value) {
    values(tag).add(Boolean.valueOf(value));
  }

  public void addFloat(int tag, float value) {
    values(tag).add(Float.valueOf(value));
  }

  public void addString(int tag, String value) {
    values(tag).add(value);
  }

  public void addBytes(int tag, byte[] value) {
    values(tag).add(value);
  }

  public void addProtoBuf(int tag, ProtoBuf value) {
    values(tag).add(value);
  }

  /** Removes the value at index of a field. */
  public void remove(int tag, int index) {
    // The tag must hold a value at index; a tag with no list throws a NullPointerException here.
    List<Object> values = fields.get(tag);
    values.remove(index);
    // Dropping the last value removes the tag, so has() then reports false.
    if (values.isEmpty()) {
      fields.remove(tag);
    }
  }

  public void clear() {
    fields.clear();
    // The wire types remembered for unknown fields are forgotten too.
    unknownWireTypes.clear();
  }

  // The wire format.

  public ProtoBuf parse(byte[] data) throws IOException {
    // The array length bounds the read, so a truncated field fails rather than ending quietly.
    return parse(new ByteArrayInputStream(data), data.length);
  }

  /** Reads fields until the stream ends. */
  public ProtoBuf parse(InputStream in) throws IOException {
    // Integer.MAX_VALUE marks an unbounded read, which may end cleanly at end of stream.
    return parse(in, Integer.MAX_VALUE);
  }

  /** Reads fields from the next length bytes of the stream, which must all be there. */
  public ProtoBuf parse(InputStream in, int length) throws IOException {
    // A one-element array, so readVarint and readFixed can count down the same budget of bytes.
    int[] left = {length};
    while (left[0] > 0) {
      // A key may be missing only on an unbounded read, where -1 ends the message; a bounded read
      // that runs short throws EOFException.
      long key = readVarint(in, left, length != Integer.MAX_VALUE);
      if (key == -1) {
        break;
      }
      // Splits the key, e.g. 0x0A = 10 gives tag 1 and wire type 2.
      int tag = (int) (key >>> 3);
      int wire = (int) (key & 7);
      int fieldType = type.getType(tag);
      // Type 0 is what the schema gives for a tag it does not name; its wire type is kept for
      // writing back and for getFloat and getDouble.
      if (fieldType == 0) {
        unknownWireTypes.put(tag, wire);
      } else if (wire != wireType(fieldType)) {
        // A known field on a different wire type is rejected instead of being misread.
        throw new IOException("field " + tag + " has wire type " + wire);
      }
      Object value;
      switch (wire) {
        case WIRE_VARINT:
          long v = readVarint(in, left, true);
          if (fieldType == ProtoBufType.BOOL) {
            value = Boolean.valueOf(v != 0);
          } else if (fieldType == ProtoBufType.SINT32 || fieldType == ProtoBufType.SINT64) {
            // Zigzag decoding: 1 gives -1, 2 gives 1, 3 gives -2.
            value = Long.valueOf((v >>> 1) ^ -(v & 1));
          } else {
            // INT32 and ENUM values are cut to 32 bits and sign-extended, so a ten-byte encoding
            // of -1 reads as -1.
            value = Long.valueOf(fieldType == ProtoBufType.INT32 || fieldType == ProtoBufType.ENUM ? (int) v : v);
          }
          break;
        case WIRE_FIXED64:
          long bits = readFixed(in, left, 8);
          value = fieldType == ProtoBufType.DOUBLE ? (Object) Double.longBitsToDouble(bits) : (Object) bits;
          break;
        case WIRE_FIXED32:
          int bits32 = (int) readFixed(in, left, 4);
          value = fieldType == ProtoBufType.FLOAT ? (Object) Float.intBitsToFloat(bits32)
              : fieldType == ProtoBufType.FIXED32 ? (Object) (bits32 & 0xFFFFFFFFL) : (Object) (long) bits32;
          break;
        case WIRE_LENGTH:
          int size = (int) readVarint(in, left, true);
          // A length beyond the bytes left is rejected before the buffer is allocated.
          if (size < 0 || size > left[0]) {
            throw new IOException("field " + tag + " is longer than its input");
          }
          byte[] data = new byte[size];
          // readFully blocks until all size bytes arrive, or throws EOFException.
          new DataInputStream(in).readFully(data);
          left[0] -= size;
          // Kept raw; whether it is text, bytes or a message is settled only when a getter asks.
          value = data;
          break;
        default:
          throw new IOException("unsupported wire type " + wire + " for field " + tag);
      }
      // Appended, so repeated values keep their wire order.
      values(tag).add(value);
    }
    return this;
  }

  /** Reads a varint; at the end of input returns -1 when it may end there, else fails. */
  private static long readVarint(InputStream in, int[] left, boolean mustExist) throws IOException {
    // Seven bits per byte, lowest group first, with the high bit meaning more follows; e.g. 0xAC
    // 0x02 gives 44 + 2 × 128 = 300.
    long result = 0;
    for (int shift = 0; shift < 64; shift += 7) {
      // An exhausted budget counts as end of input even if the stream holds more.
      int b = left[0] > 0 ? in.read() : -1;
      if (b == -1) {
        if (shift == 0 && !mustExist) {
          return -1;
        }
        throw new EOFException("truncated protocol buffer");
      }
      left[0]--;
      result |= (long) (b & 0x7F) << shift;
      if ((b & 0x80) == 0) {
        return result;
      }
    }
    // Ten bytes that all carry the continuation bit exceed 64 bits.
    throw new IOException("malformed varint");
  }

  /**
   * Little-endian: the first byte read is the lowest.
   */
  private static long readFixed(InputStream in, int[] left, int bytes) throws IOException {
    long result = 0;
    for (int i = 0; i < bytes; i++) {
      int b = left[0] > 0 ? in.read() : -1;
      if (b == -1) {
        throw new EOFException("truncated protocol buffer");
      }
      left[0]--;
      result |= (long) b << (8 * i);
    }
    return result;
  }

  private static int wireType(int fieldType) {
    switch (fieldType) {
      case ProtoBufType.DOUBLE:
      case ProtoBufType.FIXED64:
      case ProtoBufType.SFIXED64:
        return WIRE_FIXED64;
      case ProtoBufType.FLOAT:
      case ProtoBufType.FIXED32:
      case ProtoBufType.SFIXED32:
        return WIRE_FIXED32;
      case ProtoBufType.MESSAGE:
      case ProtoBufType.BYTES:
      case ProtoBufType.TEXT:
        return WIRE_LENGTH;
      default:
        // Integers, bools, enums and zigzag types all travel as varints.
        return WIRE_VARINT;
    }
  }

  /**
   * The wire type comes from the schema first, then from what parse saw, and last from the value's
   * Java class.
   */
  private int wireTypeOf(int tag, Object value) {
    int fieldType = type.getType(tag);
    if (fieldType != 0) {
      return wireType(fieldType);
    }
    Integer read = unknownWireTypes.get(tag);
    if (read != null) {
      return read;
    }
    if (value instanceof Float) {
      return WIRE_FIXED32;
    }
    if (value instanceof Double) {
      return WIRE_FIXED64;
    }
    // Strings, byte arrays and nested messages are length-delimited.
    return value instanceof Number || value instanceof Boolean ? WIRE_VARINT : WIRE_LENGTH;
  }

  public void outputTo(OutputStream out) throws IOException {
    for (Map.Entry<Integer, List<Object>> field : fields.entrySet()) {
      int tag = field.getKey();
      int fieldType = type.getType(tag);
      for (Object value : field.getValue()) {
        int wire = wireTypeOf(tag, value);
        writeVarint(out, ((long) tag << 3) | wire);
        switch (wire) {
          case WIRE_VARINT:
            long v = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).longValue();
            if (fieldType == ProtoBufType.SINT32 || fieldType == ProtoBufType.SINT64) {
              // Zigzag encoding, the inverse of parse: -1 gives 1, 1 gives 2.
              v = (v << 1) ^ (v >> 63);
            }
            // Other negative values fill all 64 bits, so they take ten bytes.
            writeVarint(out, v);
            break;
          case WIRE_FIXED64:
            writeFixed(out, value instanceof Double || fieldType == ProtoBufType.DOUBLE
                ? Double.doubleToLongBits(((Number) value).doubleValue()) : ((Number) value).longValue(), 8);
            break;
          case WIRE_FIXED32:
            writeFixed(out, value instanceof Float || fieldType == ProtoBufType.FLOAT
                ? Float.floatToIntBits(((Number) value).floatValue()) : ((Number) value).longValue(), 4);
            break;
          default:
            // Nested messages serialize recursively before their length is known.
            byte[] data = value instanceof ProtoBuf ? ((ProtoBuf) value).toByteArray()
                : value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
            writeVarint(out, data.length);
            out.write(data);
        }
      }
    }
  }

  private static void writeVarint(OutputStream out, long value) throws IOException {
    // Unsigned shifting ends the loop for negative values as well.
    while ((value & ~0x7FL) != 0) {
      out.write((int) (value & 0x7F) | 0x80);
      value >>>= 7;
    }
    out.write((int) value);
  }

  private static void writeFixed(OutputStream out, long value, int bytes) throws IOException {
    for (int i = 0; i < bytes; i++) {
      out.write((int) (value >>> (8 * i)) & 0xFF);
    }
  }

  /** Writes the size of the message as a 4-byte big-endian int, then the message. */
  public void outputWithSizeTo(OutputStream out) throws IOException {
    // The size prefix is big-endian, unlike the little-endian fixed fields inside; e.g. 300 bytes
    // give 00 00 01 2C.
    byte[] data = toByteArray();
    out.write(new byte[] {(byte) (data.length >>> 24), (byte) (data.length >>> 16),
        (byte) (data.length >>> 8), (byte) data.length});
    out.write(data);
  }

  public byte[] toByteArray() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      outputTo(out);
    } catch (IOException e) {
      // A ByteArrayOutputStream does not throw, so an IOException here is unexpected and becomes
      // unchecked.
      throw new IllegalStateException(e);
    }
    return out.toByteArray();
  }

  public int getDataSize() {
    // Serializes the whole message on every call.
    return toByteArray().length;
  }
}
