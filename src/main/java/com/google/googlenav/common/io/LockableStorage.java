package com.google.googlenav.common.io;

/** A storage that can lock a named entry against other writers. */
public interface LockableStorage {
  LockHandle getLock(String name);
}
