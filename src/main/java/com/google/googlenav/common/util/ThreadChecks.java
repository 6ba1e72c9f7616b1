package com.google.googlenav.common.util;

import com.google.googlenav.common.ThreadUtil;

/**
 * Checks that code meant for the main (UI) thread runs there. The checks are on only in builds
 * with thread checks enabled (ThreadUtil.isThreadCheckEnabled).
 */
public final class ThreadChecks {
  private ThreadChecks() {}

  /** Throws IllegalStateException off the main thread, when thread checks are on. */
  public static void assertMainThread() {
    if (ThreadUtil.isThreadCheckEnabled() && !ThreadUtil.isMainThread()) {
      throw new IllegalStateException("Not on the main thread: " + Thread.currentThread().getName());
    }
  }

  public static void checkUiThread() {
    assertMainThread();
  }
}
