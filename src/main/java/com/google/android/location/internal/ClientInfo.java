package com.google.android.location.internal;

import android.content.Context;
import android.content.pm.PackageManager;

/** The bundling app's version, which the library reports to its server. */
public class ClientInfo {
  public static final String PLATFORM = "android";

  public final int version;

  ClientInfo(int version) {
    this.version = version;
  }

  /** The installed version of the client's package; 0 when the package cannot be read. */
  public static ClientInfo getInfo(ClientType type, Context context) {
    try {
      return new ClientInfo(context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      return new ClientInfo(0);
    }
  }
}
