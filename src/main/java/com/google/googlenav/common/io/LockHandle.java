package com.google.googlenav.common.io;

/** A lock taken on a storage entry; released once. */
public interface LockHandle {
  void release();
}
