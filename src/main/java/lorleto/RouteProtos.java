package lorleto;

import shared.SharedProtos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Builds six layouts. tripType combines itemType entries at field 1 with a stopType and a
 * timeType, and those two only wrap value layouts from SharedProtos.
 */
public class RouteProtos {

  public static final ProtoBufType requestType = new ProtoBufType();

  public static final ProtoBufType responseType = new ProtoBufType();

  public static final ProtoBufType itemType = new ProtoBufType();

  public static final ProtoBufType stopType = new ProtoBufType();

  public static final ProtoBufType timeType = new ProtoBufType();

  public static final ProtoBufType tripType = new ProtoBufType();
  static {
    requestType.addElement(286, 1, null);

    responseType.addElement(542, 1, null)
    .addElement(548, 2, null);

    itemType.addElement(548, 1, null)
    .addElement(1043, 2, null);

    stopType.addElement(539, 1, SharedProtos.stopValueType);

    // timeType registers only field 3, with no fields 1 or 2.
    timeType.addElement(539, 3, SharedProtos.timeValueType);

    tripType.addElement(1051, 1, itemType)
    .addElement(539, 2, stopType)
    .addElement(539, 3, timeType);
  }
}
