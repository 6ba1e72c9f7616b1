package com.google.android.location.os.real;

import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.google.android.location.result.CellScan;
import com.google.android.location.result.CellState;
import com.google.android.location.util.log.LogChecker;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * A factory class to build a {@link CellState} object.
 */
public class CellStateFactory {

  /**
   * Unknown values stay -1. The base station latitude and longitude stay Integer.MAX_VALUE except
   * on CDMA.
   */
  public static CellScan buildCellState(TelephonyManager telephonyManager,
      CellLocation cellLocation,
      int activeNetwork,
      long timestamp) {

    // 1 GSM, 2 CDMA, 3 WCDMA, 4 LTE, -1 other.
    int type = getNetworkTypeCategory(telephonyManager);

    int lac = -1;
    int cid = -1;
    int psc = -1;
    int mcc = -1;
    int mnc = -1;
    int bslat = Integer.MAX_VALUE;
    int bslong = Integer.MAX_VALUE;

    if (cellLocation instanceof GsmCellLocation) {
      GsmCellLocation gsmCellLocation = (GsmCellLocation)cellLocation;

      lac = gsmCellLocation.getLac();
      cid = gsmCellLocation.getCid();
      psc = SdkSpecificBase.getInstance().getPsc(gsmCellLocation);

      // If CellLocation indicates that we are on a GSM network while the
      // network type is LTE (4), then set the type based on the CID:
      // WCDMA (3) or GSM (1).
      if (type == 4) {
        // A CID above 16 bits and up to 28 bits counts as WCDMA. For example, 65535 gives GSM and
        // 65536 gives WCDMA.
        if (cid >= 0x10000 && cid <= 0xfffffff) {
          type = 3;
        } else {
          type = 1;
        }
      }
    } else if (cellLocation instanceof CdmaCellLocation) {
      // CellLocation indicates that we are on a CDMA network.
      CdmaCellLocation cdmaCellLocation = (CdmaCellLocation)cellLocation;
      // Overrides the reported network type, so neighbors are then never kept.
      type = 2;

      // Use the NID as "NID" or "Local Area Code" actually is the location
      // block that the cell is a member of.
      lac = cdmaCellLocation.getNetworkId();
      cid = cdmaCellLocation.getBaseStationId();
      // The system id is reported in place of the network code.
      mnc = cdmaCellLocation.getSystemId();
      // 0 marks CDMA, which is kept apart from -1 (unknown).
      mcc = 0;

      bslat = cdmaCellLocation.getBaseStationLatitude();
      bslong = cdmaCellLocation.getBaseStationLongitude();
    }

    int simcc = -1;
    int simnc = -1;

    // The CDMA system doesn't use a Mobile Country Code, so the operators
    // are only read on other networks.
    if (type != 2) {
      String networkOperator = telephonyManager.getNetworkOperator();
      // The first three characters are the MCC and the rest the MNC, e.g. "12345" gives 123 and
      // 45. Any parse failure, including a string shorter than three characters, leaves both at
      // -1.
      if (networkOperator != null && !networkOperator.equals("")) {
        try {
          String mccString = networkOperator.substring(0, 3);
          String mncString = networkOperator.substring(3);
          mcc = Integer.parseInt(mccString);
          mnc = Integer.parseInt(mncString);
        } catch (Exception e) {
          mcc = -1;
        }

        // The SIM operator is read only when the network operator is non-empty.
        String simOperator = telephonyManager.getSimOperator();
        if (simOperator != null && !simOperator.equals("")) {
          try {
            String simccString = simOperator.substring(0, 3);
            String simncString = simOperator.substring(3);
            simcc = Integer.parseInt(simccString);
            simnc = Integer.parseInt(simncString);
          } catch (Exception e) {
            simcc = -1;
          }
        }
      }
    }

    // NO_NEIGHBORS is used only when the list is null or empty. If no neighbor matches the serving
    // type, an empty list is built instead.
    List<CellScan.NeighborCell> cells = CellScan.NO_NEIGHBORS;
    List<NeighboringCellInfo> neighboringCellInfoList =
        telephonyManager.getNeighboringCellInfo();
    if (neighboringCellInfoList != null && neighboringCellInfoList.size() != 0) {
      List<CellScan.NeighborCell> allCells =
          new ArrayList<CellScan.NeighborCell>(neighboringCellInfoList.size());

      // Add all neighbors that match the current radio type.
      for (NeighboringCellInfo neighbor : neighboringCellInfoList) {
        // A neighbor is kept only when its radio matches the serving type. GSM neighbors carry CID
        // and LAC, WCDMA neighbors only the PSC.
        switch (neighbor.getNetworkType()) {
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_EDGE:
            if (type == 1) {
              allCells.add(new CellScan.NeighborCell(
                  neighbor.getCid(),
                  neighbor.getLac(),
                  -1,
                  neighbor.getRssi()));
            }
            break;
          case TelephonyManager.NETWORK_TYPE_UMTS:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSPA:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
            if (type == 3) {
              allCells.add(new CellScan.NeighborCell(
                  -1,
                  -1,
                  neighbor.getPsc(),
                  neighbor.getRssi()));
            }
            break;
          default:
            break;
        }
      }

      cells = ImmutableList.a(allCells);
    }

    String networkOperatorName = telephonyManager.getNetworkOperatorName();
    // An empty operator name is passed on as null.
    if (networkOperatorName != null && networkOperatorName.equals("")) {
      networkOperatorName = null;
    }

    CellState currentCell = new CellState(timestamp, type, cid, mcc,
        mnc, lac, psc, activeNetwork, cells, networkOperatorName, simcc, simnc,
        bslat, bslong);

    if (LogChecker.isLoggable("RealCellState", 3)) {
    }

    return currentCell;
  }

  /**
   * Returns the type of the telephony network category: 1 for GSM, 2 for
   * CDMA, 3 for WCDMA, 4 for LTE and -1 otherwise.
   */
  private static final int getNetworkTypeCategory(
      TelephonyManager telephonyManager) {
    switch (telephonyManager.getNetworkType()) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
        return 1;
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
        return 3;
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
        return 2;
      case TelephonyManager.NETWORK_TYPE_LTE:
        return 4;
      default:
        return -1;
    }
  }
}
