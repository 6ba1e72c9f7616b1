package com.google.android.location.checkin;

/** Allows and counts the library's uploads to its server. */
public interface CheckinPreferences {
  /** Whether an upload of the given length may be sent now. */
  boolean canUpload(long length, boolean checkLimit);

  void recordBytesSent(long length);
}
