/*
 * Reads LTE cell identity and signal strength from the cell info list introduced in API 17, and
 * converts scan and location timestamps to milliseconds. Where a timestamp field or method is
 * missing at run time, the scan timestamp becomes 0 and the location timestamp defers to
 * SdkSpecific11.
 */
package com.google.android.location.os.real;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthLte;
import android.telephony.TelephonyManager;

import com.google.android.location.result.CellScan;
import com.google.android.location.result.LteCellLocation;

import java.util.List;

public class SdkSpecific17 extends SdkSpecific11 {

  @Override
  public CellScan getCellInfo(TelephonyManager telephonyManager, long now) {
    List<CellInfo> allCellInfos;
    CellScan result = null;
    allCellInfos = telephonyManager.getAllCellInfo();
    // Only a list with exactly one entry is used; a null list, an empty one or one with several
    // cells leaves the result null.
    if (allCellInfos != null && allCellInfos.size() == 1) {
      CellInfo cell = allCellInfos.get(0);
      for (CellInfo tmpCell : allCellInfos) {
      }
      if (cell instanceof CellInfoLte) {
        CellInfoLte lteCell = (CellInfoLte) cell;
        CellIdentityLte lteCellId = lteCell.getCellIdentity();
        CellSignalStrengthLte lteSsRes = lteCell.getCellSignalStrength();
        int signalStrengthDbm = lteSsRes.getDbm();
        int timingAdvance = lteSsRes.getTimingAdvance();
        int mcc = lteCellId.getMcc();
        int mnc = lteCellId.getMnc();
        int cellId = lteCellId.getCi();
        int pci = lteCellId.getPci();
        int tac = lteCellId.getTac();
        // CellIdentityLte reports unknown values as Integer.MAX_VALUE; if any of ci, pci or tac is
        // unknown no location is built and null is returned, while mcc and mnc are passed on
        // unchecked.
        if (cellId != Integer.MAX_VALUE &&
            pci != Integer.MAX_VALUE &&
            tac != Integer.MAX_VALUE) {
          result = new LteCellLocation(now,
              mcc,
              mnc,
              cellId,
              pci,
              tac,
              timingAdvance,
              signalStrengthDbm);
        }
      }
    }

    return result;
  }

  @Override
  public long getScanTimestamp(ScanResult scanResult) {
    // The scan timestamp is in microseconds; convert it to milliseconds.
    long timestamp = 0;
    try {
      // For example 5,000,000 microseconds becomes 5,000 milliseconds; if the field is absent the
      // error is caught and 0 is returned.
      timestamp = scanResult.timestamp / 1000;
    } catch (NoSuchFieldError e) {
    }
    return timestamp;
  }

  @Override
  public long getLocationTimestamp(android.location.Location location) {
    long timestamp = 0;
    try {
      // Elapsed realtime in nanoseconds divided by 1,000,000 gives milliseconds, so 3,500,000,000
      // ns becomes 3,500 ms.
      timestamp = location.getElapsedRealtimeNanos() / (1000 * 1000);
    } catch (NoSuchMethodError e) {
      // Fall back to the base implementation where the method is missing.
      timestamp = super.getLocationTimestamp(location);
    }

    return timestamp;
  }
}
