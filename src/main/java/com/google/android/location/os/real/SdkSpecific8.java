/*
 * Stands in for every platform feature as absent: no cell scan (null), isSupported false, file
 * clearing and resource release do nothing, the GSM cell id is -1 and both timestamps are 0.
 */
package com.google.android.location.os.real;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.google.android.location.result.CellScan;

import java.io.File;

public class SdkSpecific8 extends SdkSpecificBase {
  @Override
  public CellScan getCellInfo(TelephonyManager telephonyManager, long now) {
    return null;
  }

  @Override
  public boolean isSupported() {
    return false;
  }

  @Override
  public void clearFiles(File fileDir) {
  }

  @Override
  public void releaseResources() {
  }

  /**
   * Returns -1 whatever cell location is passed.
   */
  @Override
  public int getGsmCid(GsmCellLocation cellLocation) {
    return -1;
  }

  @Override
  public long getScanTimestamp(ScanResult scanResult) {
    return 0;
  }

  @Override
  public long getLocationTimestamp(Location location) {
    return 0;
  }
}
