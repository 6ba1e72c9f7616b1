package com.google.android.location.os.real;

import android.telephony.gsm.GsmCellLocation;

/**
 * SDK 11 to 16: as SDK 8, but supported and the GSM cell id is read; there is still no cell list
 * and neither scans nor locations carry a boot-time stamp (0).
 */
public class SdkSpecific11 extends SdkSpecific8 {
  @Override
  public boolean isSupported() {
    return true;
  }

  @Override
  public int getGsmCid(GsmCellLocation cellLocation) {
    return cellLocation.getCid();
  }
}
