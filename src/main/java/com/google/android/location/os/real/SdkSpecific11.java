package com.google.android.location.os.real;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.google.android.location.result.CellLocation2;

import java.io.File;

/**
 * SDK 11 to 16: the GSM cell id is read; there is no cell list and neither scans nor locations
 * carry a boot-time stamp (0).
 */
public class SdkSpecific11 extends SdkSpecificBase {
  @Override
  public CellLocation2 getCellInfo(TelephonyManager telephonyManager, long now) {
    return null;
  }

  @Override
  public boolean isSupported() {
    return true;
  }

  @Override
  public void clearFiles(File fileDir) {
  }

  @Override
  public void releaseResources() {
  }

  @Override
  public int getGsmCid(GsmCellLocation cellLocation) {
    return cellLocation.getCid();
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
