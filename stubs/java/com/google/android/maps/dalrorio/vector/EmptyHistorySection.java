// Stand-in for the map renderer: the EGL helper's error report.
package com.google.android.maps.dalrorio.vector;

final class EmptyHistorySection {
  private EmptyHistorySection() {
  }

  static void reportEglError(String function, int error) {
    throw new RuntimeException(function + " failed: EGL error 0x" + Integer.toHexString(error));
  }
}
