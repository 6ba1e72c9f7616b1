package com.google.googlenav.common;

import com.google.googlenav.common.io.DataInputs;
import com.google.googlenav.common.io.LocalStorage;
import java.io.DataInput;

/** Reading stored data blocks. */
public final class StorageUtil {
  private StorageUtil() {}

  /** A reader over a stored block, or null when the block is not stored. */
  public static DataInput openInput(LocalStorage storage, String name) {
    byte[] data = storage.readBlock(name);
    return data == null ? null : DataInputs.fromBytes(data);
  }
}
