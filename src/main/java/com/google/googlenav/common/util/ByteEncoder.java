package com.google.googlenav.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Turns bytes into text that can be stored as a string (Base64), and back. */
public final class ByteEncoder {
  private ByteEncoder() {
  }

  public static String encode(byte[] data) {
    return Base64.getEncoder().encodeToString(data);
  }

  /** Decodes text made by encode, given as its bytes. */
  public static byte[] decode(byte[] text) throws DecodingException {
    try {
      return Base64.getDecoder().decode(new String(text, StandardCharsets.US_ASCII).trim());
    } catch (IllegalArgumentException e) {
      throw new DecodingException("not Base64 text", e);
    }
  }
}
