/*
 * Holds the serving-cell fields of a GSM, WCDMA or CDMA scan that CellScan lacks. It adds the
 * primary scrambling code to the query message when the code is known, and prints every field for
 * logs.
 */
package com.google.android.location.result;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;

/** A GSM, WCDMA or CDMA cell scan, as CellStateFactory reads it from the telephony service. */
public class CellState extends CellScan {
  private final int psc;
  private final int activeNetwork;
  private final List<NeighborCell> neighbors;
  private final String operatorName;
  private final int simMcc;
  private final int simMnc;
  /** CDMA base station position; Integer.MAX_VALUE when unknown. */
  private final int baseStationLat;
  private final int baseStationLng;

  public CellState(long time, int type, int cid, int mcc, int mnc, int lac, int psc,
      int activeNetwork, List<NeighborCell> neighbors, String operatorName, int simMcc,
      int simMnc, int baseStationLat, int baseStationLng) {
    super(time, type, cid, mcc, mnc, lac);
    this.psc = psc;
    this.activeNetwork = activeNetwork;
    this.neighbors = neighbors;
    this.operatorName = operatorName;
    this.simMcc = simMcc;
    this.simMnc = simMnc;
    this.baseStationLat = baseStationLat;
    this.baseStationLng = baseStationLng;
  }

  public List<NeighborCell> getNeighbors() {
    return neighbors;
  }

  @Override
  public ProtoBuf toProto() {
    ProtoBuf proto = super.toProto();
    // -1 means there is no psc, so field 8 stays unset; for example, a GSM cell with psc -1 gives
    // only the base message.
    if (psc != -1) {
      proto.setInt(8, psc);
    }
    return proto;
  }

  @Override
  public String toString() {
    // Base station coordinates are printed only when the latitude is not Integer.MAX_VALUE.
    // neighbors must be non-null here because size() is called on it; an empty scan can use
    // CellScan.NO_NEIGHBORS.
    return "CellState[" + getKey() + ", psc=" + psc + ", network=" + activeNetwork + ", operator="
        + operatorName + ", sim=" + simMcc + ":" + simMnc + ", neighbors=" + neighbors.size()
        + (baseStationLat != Integer.MAX_VALUE ? ", bs=" + baseStationLat + "," + baseStationLng
        : "") + "]";
  }
}
