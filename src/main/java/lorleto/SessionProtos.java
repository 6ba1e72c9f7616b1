package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class SessionProtos {

  /**
   * One entry of StopProtos.listType tag 4: 1 cell data, 2 wifi scan, 3 location record, and
   * 7 encoded TripProtos.valueType records (the provider's cell entry).
   */
  public static final ProtoBufType sessionType = new ProtoBufType();

  /** The name GlsLocationReport builds those entries under; the same message. */
  public static final ProtoBufType wrapperType = sessionType;

  /**
   * The extras of a network fix, parsed from the fix encoder's bytes. No code reads its fields, so
   * it names none and parsing keeps every field as read.
   */
  public static final ProtoBufType LOCATION_EXTRAS = new ProtoBufType();
  static {
    // Field 1 takes CellTowerInfo.toWrapperProto(), in the layout that class gives it.
    sessionType.addElement(539, 1, null)
        .addElement(539, 2, AddressProtos.entryType)
        .addElement(539, 3, ResponseProtos.detailType)
        .addElement(1059, 7, null);
  }
}
