/*
 * Wraps a byte array in a DataInputStream, so stored blocks can be read through DataInput calls.
 */
package com.google.googlenav.common.io;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;

/** Readers over byte arrays. */
public final class DataInputs {
  private DataInputs() {}

  public static DataInput fromBytes(byte[] data) {
    return new DataInputStream(new ByteArrayInputStream(data));
  }
}
