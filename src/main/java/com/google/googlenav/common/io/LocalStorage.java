package com.google.googlenav.common.io;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The app's private key-value storage: named preferences and named data blocks, each kept in a
 * file of its own under one directory, written through at once.
 */
public class LocalStorage {
  private final File dir;

  public LocalStorage(File dir) {
    this.dir = dir;
  }

  private File file(String kind, String name) {
    dir.mkdirs();
    return new File(dir, kind + "_" + name.replaceAll("[^A-Za-z0-9_.-]", "_"));
  }

  private static byte[] readFile(File file) {
    try {
      return file.exists() ? Files.readAllBytes(file.toPath()) : null;
    } catch (IOException e) {
      return null;
    }
  }

  /** Writes the data and returns the number of bytes written, or -1 on failure. */
  private static int writeFile(File file, byte[] data) {
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(data);
      return data.length;
    } catch (IOException e) {
      return -1;
    }
  }

  public byte[] readPreference(String key) {
    return readFile(file("pref", key));
  }

  public void writePreference(String key, byte[] value) {
    writeFile(file("pref", key), value);
  }

  /** A stored preference's bytes, or null (readPreference). */
  public byte[] readBytes(String key) {
    return readPreference(key);
  }

  public void writeBytes(String key, byte[] value) throws java.io.IOException {
    if (writeFile(file("pref", key), value) < 0) {
      throw new IOException("could not store " + key);
    }
  }

  /** Stores a preference, or deletes it when the value is null. */
  public void put(String key, byte[] value) {
    if (value == null) {
      deletePreference(key);
    } else {
      writePreference(key, value);
    }
  }

  public void deletePreference(String key) {
    file("pref", key).delete();
  }

  /** A preference's bytes to read from, or null when it is not stored. */
  public DataInput readPreferenceAsDataInput(String key) {
    byte[] value = readPreference(key);
    return value == null ? null : new DataInputStream(new ByteArrayInputStream(value));
  }

  /** A preference that holds a string written with DataOutput.writeUTF, or null. */
  public String readString(String key) {
    byte[] value = readPreference(key);
    if (value == null) {
      return null;
    }
    try {
      return new DataInputStream(new ByteArrayInputStream(value)).readUTF();
    } catch (IOException e) {
      return null;
    }
  }

  public byte[] readBlock(String name) {
    return readFile(file("block", name));
  }

  /** Stores a data block; returns the number of bytes stored, or -1 when it could not be stored. */
  public int writeBlock(byte[] data, String name) {
    return writeFile(file("block", name), data);
  }

  /** Stores a data block; returns the number of bytes stored, or -1 when it could not be stored. */
  public byte[] read(String name) {
    return readBlock(name);
  }

  /** Stores a data block; a block that could not be stored is an IOException. */
  public int write(byte[] data, String name) throws IOException {
    int written = writeBlock(data, name);
    if (written < 0) {
      throw new IOException("could not store " + name);
    }
    return written;
  }

  public void delete(String name) {
    file("block", name).delete();
  }

  /** Deletes every data block whose name starts with the prefix. */
  public void deleteWithPrefix(String prefix) {
    File[] files = dir.listFiles();
    String start = file("block", prefix).getName();
    for (int i = 0; files != null && i < files.length; i++) {
      if (files[i].getName().startsWith(start)) {
        files[i].delete();
      }
    }
  }

  /** Writes are stored at once, so there is nothing left to flush. */
  public void flush() {
  }

  public void commit() {
    flush();
  }

  public void save() {
    flush();
  }
}
