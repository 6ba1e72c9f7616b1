package com.google.googlenav.android;

/** Build-time switches. */
public final class BuildFlags {
  /** Poll location provider status on a background thread instead of asking LocationManager. */
  public static final boolean COMPAT_PROVIDER = false;

  private BuildFlags() {
  }
}
