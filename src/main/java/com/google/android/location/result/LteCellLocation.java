package com.google.android.location.result;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** An LTE cell scan from the telephony cell list: cell id, physical cell id and tracking area. */
public class LteCellLocation extends CellScan {
  /** Radio type of LTE cells, as CellStateFactory numbers them. */
  private static final int LTE = 4;
  private final int pci;
  private final int timingAdvance;
  private final int signalStrengthDbm;

  public LteCellLocation(long time, int mcc, int mnc, int cellId, int pci, int tac,
      int timingAdvance, int signalStrengthDbm) {
    // The tracking area code takes the place of the lac.
    super(time, LTE, cellId, mcc, mnc, tac);
    this.pci = pci;
    this.timingAdvance = timingAdvance;
    this.signalStrengthDbm = signalStrengthDbm;
  }

  @Override
  public ProtoBuf toProto() {
    ProtoBuf proto = super.toProto();
    proto.setInt(5, signalStrengthDbm);
    proto.setInt(8, pci);
    return proto;
  }

  @Override
  public String toString() {
    return "LteCellLocation[" + getKey() + ", pci=" + pci + ", ta=" + timingAdvance + ", dbm="
        + signalStrengthDbm + "]";
  }
}
