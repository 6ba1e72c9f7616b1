package com.google.android.location.result;

import com.google.android.location.proto.ProtoFields;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Collections;
import java.util.List;

/**
 * A cell scan: the serving cell as the telephony service reported it at one time (GSM, WCDMA and
 * CDMA in {@link CellState}, LTE in {@link LteCellLocation}). Unknown numbers are -1.
 */
public abstract class CellScan {
  /** The neighbour list of a scan that saw none. */
  public static final List<NeighborCell> NO_NEIGHBORS = Collections.emptyList();

  /** A neighbouring cell: GSM ones carry cell id and lac, WCDMA ones only the psc. */
  public static class NeighborCell {
    public final int cid;
    public final int lac;
    public final int psc;
    public final int rssi;

    public NeighborCell(int cid, int lac, int psc, int rssi) {
      this.cid = cid;
      this.lac = lac;
      this.psc = psc;
      this.rssi = rssi;
    }
  }

  protected final long time;
  protected final int type;
  protected final int cid;
  protected final int mcc;
  protected final int mnc;
  protected final int lac;

  protected CellScan(long time, int type, int cid, int mcc, int mnc, int lac) {
    this.time = time;
    this.type = type;
    this.cid = cid;
    this.mcc = mcc;
    this.mnc = mnc;
    this.lac = lac;
  }

  public long getTime() {
    return time;
  }

  /** Whether the scan names a cell: a cell id and the network's codes (mcc 0 marks CDMA). */
  public boolean isValid() {
    return cid != -1 && mcc != -1 && mnc != -1;
  }

  /** The cell's identity, "type:mcc:mnc:lac:cid". */
  public String getKey() {
    return type + ":" + mcc + ":" + mnc + ":" + lac + ":" + cid;
  }

  /** The cell for a location query, in {@link ProtoFields#CELL}'s layout. */
  public ProtoBuf toProto() {
    ProtoBuf proto = new ProtoBuf(ProtoFields.CELL);
    proto.setInt(1, lac);
    proto.setInt(2, cid);
    proto.setInt(3, mnc);
    proto.setInt(4, mcc);
    proto.setInt(10, type);
    return proto;
  }
}
