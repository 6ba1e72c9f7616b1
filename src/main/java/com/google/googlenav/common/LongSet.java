package com.google.googlenav.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * A growable list of longs in insertion order (friend ids, list indices, sort keys), with a
 * byte form for storing it.
 */
public class LongSet {
  private long[] values;
  private int size;

  public LongSet() {
    this(8);
  }

  public LongSet(int capacity) {
    values = new long[Math.max(capacity, 1)];
  }

  public void add(long value) {
    if (size == values.length) {
      values = Arrays.copyOf(values, size * 2);
    }
    values[size++] = value;
  }

  public long get(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(index + " of " + size);
    }
    return values[index];
  }

  /** Replaces the value at index. */
  public void set(int index, long value) {
    get(index);
    values[index] = value;
  }

  public int size() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  public boolean contains(long value) {
    return indexOf(value) >= 0;
  }

  private int indexOf(long value) {
    for (int i = 0; i < size; i++) {
      if (values[i] == value) {
        return i;
      }
    }
    return -1;
  }

  /** Removes the first occurrence of value, if any. */
  public void remove(long value) {
    int index = indexOf(value);
    if (index >= 0) {
      System.arraycopy(values, index + 1, values, index, size - index - 1);
      size--;
    }
  }

  /** The count, then each value. */
  public byte[] toBytes() {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    try {
      out.writeInt(size);
      for (int i = 0; i < size; i++) {
        out.writeLong(values[i]);
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return bytes.toByteArray();
  }

  /** Reads what {@link #toBytes} wrote. */
  public static LongSet fromBytes(byte[] bytes) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
    int count = in.readInt();
    if (count < 0) {
      throw new IOException("bad count " + count);
    }
    LongSet set = new LongSet(count);
    for (int i = 0; i < count; i++) {
      set.add(in.readLong());
    }
    return set;
  }
}
