package com.google.googlenav.common.util;

/** A setting's int value as the bytes kept in the preferences, and back. */
public final class SettingEncoder {
  private SettingEncoder() {
  }

  /** The value as four big-endian bytes. */
  public static byte[] encode(int value) {
    return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8),
        (byte) value};
  }

  /** The value of encoded bytes; -1 for bytes that encode no value. */
  public static int decode(byte[] bytes) {
    if (bytes == null || bytes.length != 4) {
      return -1;
    }
    return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8)
        | (bytes[3] & 0xff);
  }
}
