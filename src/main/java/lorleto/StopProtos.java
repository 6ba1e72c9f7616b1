package lorleto;

import bundle.BundleProtos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * indexType is a flat leaf. listType gathers status, info, pair, session, location, index and
 * bundle layouts. nodeType gathers detail, route, transit, trip and flag layouts, and lineType
 * holds nodeType entries together with an index and sync settings. Every referenced class gets
 * initialized on first access of its static field.
 */
public class StopProtos {

  public static final ProtoBufType indexType = new ProtoBufType();

  public static final ProtoBufType listType = new ProtoBufType();

  public static final ProtoBufType nodeType = new ProtoBufType();

  public static final ProtoBufType lineType = new ProtoBufType();

  public static final ProtoBufType stateType = new ProtoBufType();
  static {
    indexType.addElement(531, 1, null)
        .addElement(548, 2, null)
        .addElement(533, 3, null)
        .addElement(531, 4, null);
    // Field 257 nests BundleProtos.bundleType, and field 2048 is a plain value with no default;
    // both sit far above the 1 to 7 run.
    listType.addElement(539, 1, ResponseProtos.statusType)
        .addElement(1051, 2, ResponseProtos.infoType)
        .addElement(539, 3, ResponseProtos.pairType)
        .addElement(1051, 4, SessionProtos.sessionType)
        .addElement(1051, 5, LocationProtos.locationType)
        .addElement(539, 6, indexType)
        .addElement(533, 7, null)
        .addElement(539, 257, BundleProtos.bundleType)
            .addElement(542, 2048, null);
    // ResponseProtos.detailType is nested twice, at fields 2 and 8, so one node can hold two
    // separate detail records.
    nodeType.addElement(286, 1, null)
        .addElement(539, 2, ResponseProtos.detailType)
        .addElement(1051, 3, ResponseProtos.routeType)
        .addElement(533, 4, null)
        .addElement(539, 5, TransitProtos.listType)
        .addElement(539, 6, RouteProtos.tripType)
        .addElement(539, 7, WrapperProtos.flagType)
        .addElement(539, 8, ResponseProtos.detailType);
    lineType.addElement(286, 1, null)
        .addElement(1051, 2, nodeType)
        .addElement(548, 3, null)
        .addElement(539, 4, indexType)
        .addElement(539, 5, SyncConfigProtos.settingsType);
  }
}
