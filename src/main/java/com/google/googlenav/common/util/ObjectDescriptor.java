package com.google.googlenav.common.util;

/** Names an object and its estimated size in bytes, for memory accounting. */
public class ObjectDescriptor {
  private final String name;
  private final int size;

  public ObjectDescriptor(String name, int size) {
    this.name = name;
    this.size = size;
  }

  public String getName() {
    return name;
  }

  public int getSize() {
    return size;
  }

  @Override
  public String toString() {
    return name + ":" + size;
  }
}
