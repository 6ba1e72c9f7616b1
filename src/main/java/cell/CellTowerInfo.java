package cell;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import lorleto.ResponseProtos;

/**
 * The serving cell as the telephony service reports it, read once by {@link #current()}. Unknown
 * numbers are -1.
 */
public final class CellTowerInfo {
  /**
   * A cell in a report entry (SessionProtos field 1), in the location server's cell layout:
   * 1 lac, 2 cell id, 3 mnc, 4 mcc, 10 radio type.
   */
  public static final ProtoBufType CELL = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(533, 10, null);

  private final int networkType;
  private final int mcc;
  private final int mnc;
  private final int lac;
  private final int cid;

  CellTowerInfo(int networkType, int mcc, int mnc, int lac, int cid) {
    this.networkType = networkType;
    this.mcc = mcc;
    this.mnc = mnc;
    this.lac = lac;
    this.cid = cid;
  }

  /** The serving cell now; without a telephony service or a cell, one with no cell info. */
  public static CellTowerInfo current() {
    Config config = Config.getInstance();
    TelephonyManager telephony = config == null ? null
        : (TelephonyManager) config.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    if (telephony == null) {
      return new CellTowerInfo(-1, -1, -1, -1, -1);
    }
    int mcc = -1;
    int mnc = -1;
    // The operator is "MCC" + "MNC", e.g. "310260".
    String operator = telephony.getNetworkOperator();
    if (operator != null && operator.length() > 3) {
      try {
        mcc = Integer.parseInt(operator.substring(0, 3));
        mnc = Integer.parseInt(operator.substring(3));
      } catch (NumberFormatException e) {
        mcc = -1;
        mnc = -1;
      }
    }
    int lac = -1;
    int cid = -1;
    CellLocation location;
    try {
      location = telephony.getCellLocation();
    } catch (SecurityException e) {
      location = null;
    }
    if (location instanceof GsmCellLocation) {
      lac = ((GsmCellLocation) location).getLac();
      cid = ((GsmCellLocation) location).getCid();
    } else if (location instanceof CdmaCellLocation) {
      // For CDMA the system id stands for the mnc, the network id for the lac.
      mnc = ((CdmaCellLocation) location).getSystemId();
      lac = ((CdmaCellLocation) location).getNetworkId();
      cid = ((CdmaCellLocation) location).getBaseStationId();
    }
    return new CellTowerInfo(telephony.getNetworkType(), mcc, mnc, lac, cid);
  }

  /** Whether a serving cell is known: a cell id and the network's country code. */
  public boolean hasCellInfo() {
    return cid != -1 && mcc != -1;
  }

  /** The cell for the report's status: 1 network type, 2 mcc, 3 mnc, 4 lac, 5 cell id. */
  public ProtoBuf toProto() {
    ProtoBuf proto = new ProtoBuf(ResponseProtos.segmentType);
    proto.setInt(1, networkType);
    proto.setString(2, Integer.toString(mcc));
    proto.setString(3, Integer.toString(mnc));
    proto.setInt(4, lac);
    proto.setInt(5, cid);
    return proto;
  }

  /** The cell for a report entry, in {@link #CELL}'s layout. */
  public ProtoBuf toWrapperProto() {
    ProtoBuf proto = new ProtoBuf(CELL);
    proto.setInt(1, lac);
    proto.setInt(2, cid);
    proto.setInt(3, mnc);
    proto.setInt(4, mcc);
    proto.setInt(10, networkType);
    return proto;
  }

  @Override
  public String toString() {
    return "CellTowerInfo[type=" + networkType + ", mcc=" + mcc + ", mnc=" + mnc + ", lac=" + lac
        + ", cid=" + cid + "]";
  }
}
