package com.google.android.location.os;

import java.io.File;

/** File access of the location library's stores. */
public interface FileHelper {
  /** Makes the file (or directory) readable and writable by this app only. */
  void restrictAccess(File file);
}
