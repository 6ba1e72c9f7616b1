package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Declares eleven message layouts for response data, filled in a single static block. summaryType,
 * segmentType, legType, pointType, infoType and pairType have no nested layout. detailType,
 * routeType, groupType and statusType combine them with each other and with layouts from
 * SimpleProtos, CommonProtos, ViewProtos, FilterProtos and AddressProtos.
 */
public class ResponseProtos {

  public static final ProtoBufType summaryType = new ProtoBufType();

  public static final ProtoBufType detailType = new ProtoBufType();

  public static final ProtoBufType routeType = new ProtoBufType();

  public static final ProtoBufType segmentType = new ProtoBufType();

  public static final ProtoBufType legType = new ProtoBufType();

  public static final ProtoBufType groupType = new ProtoBufType();

  public static final ProtoBufType pointType = new ProtoBufType();

  public static final ProtoBufType rowType = new ProtoBufType();

  public static final ProtoBufType statusType = new ProtoBufType();

  public static final ProtoBufType infoType = new ProtoBufType();

  public static final ProtoBufType pairType = new ProtoBufType();
  static {
    summaryType.addElement(548, 1, null)
        .addElement(548, 2, null)
        .addElement(548, 3, null)
        .addElement(548, 4, null)
        .addElement(548, 5, null);
    // detailType is the largest layout here, with fields 1 to 22 and no gaps. It nests a record at
    // 1, CommonProtos.itemType at 5, ViewProtos.viewType at 14, summaryType at 19 and
    // CommonProtos.extraType at 21.
    detailType.addElement(539, 1, SimpleProtos.recordType)
        .addElement(548, 2, null)
        .addElement(533, 3, null)
        .addElement(533, 4, null)
        .addElement(1051, 5, CommonProtos.itemType)
        .addElement(531, 6, null)
        .addElement(536, 7, null)
        .addElement(542, 8, null)
        .addElement(548, 9, null)
        .addElement(533, 10, null)
        .addElement(533, 11, null)
        .addElement(533, 12, null)
        .addElement(533, 13, null)
        .addElement(539, 14, ViewProtos.viewType)
        .addElement(548, 15, null)
        .addElement(530, 16, null)
        .addElement(536, 17, null)
        .addElement(548, 18, null)
        .addElement(539, 19, summaryType)
        .addElement(533, 20, null)
        .addElement(1051, 21, CommonProtos.extraType)
        .addElement(533, 22, null);
    // A route wraps a full detailType at field 1 together with filter defaults and an address
    // field taken from FilterProtos and AddressProtos.
    routeType.addElement(539, 1, detailType)
        .addElement(539, 2, FilterProtos.defaultsType)
        .addElement(539, 3, AddressProtos.fieldType)
        .addElement(530, 4, null)
        .addElement(530, 5, null);
    segmentType.addElement(542, 1, null)
        .addElement(548, 2, null)
        .addElement(548, 3, null)
        .addElement(533, 4, null)
        .addElement(533, 5, null);
    legType.addElement(548, 1, null)
        .addElement(548, 2, null)
        .addElement(542, 3, null);
    // groupType refers to pointType before pointType's own fields are added on the next line. Both
    // statements run in this one static block, so pointType is complete before the class finishes
    // initializing.
    groupType.addElement(539, 1, pointType);
    pointType.addElement(530, 1, null)
        .addElement(530, 2, null)
        .addElement(530, 3, null)
        .addElement(531, 4, null);
    // statusType nests segmentType at 6, legType at 7 and groupType at 10, which gives the
    // three-level chain status, group, point.
    statusType.addElement(548, 1, null)
        .addElement(548, 2, null)
        .addElement(548, 3, null)
        .addElement(548, 4, null)
        .addElement(548, 5, null)
        .addElement(539, 6, segmentType)
        .addElement(539, 7, legType)
        .addElement(548, 8, null)
        .addElement(548, 9, null)
        .addElement(539, 10, groupType);
    infoType.addElement(548, 1, null)
        .addElement(548, 2, null)
        .addElement(533, 3, null)
        .addElement(533, 4, null)
        .addElement(548, 5, null)
        .addElement(533, 6, null);
    pairType.addElement(548, 1, null)
        .addElement(548, 2, null);
  }
}
