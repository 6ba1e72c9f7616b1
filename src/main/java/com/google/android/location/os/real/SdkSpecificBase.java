package com.google.android.location.os.real;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.google.android.location.result.CellScan;

import java.io.File;

/** What the platform offers differs by SDK level; {@link #getInstance()} picks the one running. */
public abstract class SdkSpecificBase {
  private static SdkSpecificBase instance;

  public static synchronized SdkSpecificBase getInstance() {
    if (instance == null) {
      if (Build.VERSION.SDK_INT >= 17) {
        instance = new SdkSpecific17();
      } else if (Build.VERSION.SDK_INT >= 11) {
        instance = new SdkSpecific11();
      } else {
        instance = new SdkSpecific8();
      }
    }
    return instance;
  }

  /** The serving cell from the telephony cell list, or null. */
  public abstract CellScan getCellInfo(TelephonyManager telephonyManager, long now);

  public abstract boolean isSupported();

  public abstract void clearFiles(File fileDir);

  public abstract void releaseResources();

  public abstract int getGsmCid(GsmCellLocation cellLocation);

  public abstract long getScanTimestamp(ScanResult scanResult);

  public abstract long getLocationTimestamp(Location location);

  /** The primary scrambling code of a WCDMA cell, -1 when unknown. */
  public int getPsc(GsmCellLocation cellLocation) {
    return cellLocation.getPsc();
  }
}
