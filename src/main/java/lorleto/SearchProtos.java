package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * infoType is a hub message that reaches every other layout in this class, either directly or, for
 * stepType, through itemsType. It also nests option, address-entry and detail layouts from
 * FilterProtos, AddressProtos and ResponseProtos. addressType, placeType, timeType and
 * durationType follow a near-identical shape.
 */
public class SearchProtos {

  public static final ProtoBufType infoType = new ProtoBufType();

  public static final ProtoBufType addressType = new ProtoBufType();

  public static final ProtoBufType placeType = new ProtoBufType();

  public static final ProtoBufType timeType = new ProtoBufType();

  public static final ProtoBufType durationType = new ProtoBufType();

  public static final ProtoBufType stepType = new ProtoBufType();

  public static final ProtoBufType itemsType = new ProtoBufType();

  public static final ProtoBufType extraType = new ProtoBufType();
  static {
    // durationType appears twice: at field 5 with code 1051 and at field 9 with code 539, so the
    // same layout is reachable under two codes.
    infoType.addElement(531, 1, null)
        .addElement(1051, 2, addressType)
        .addElement(1051, 3, placeType)
        .addElement(1051, 4, timeType)
        .addElement(1051, 5, durationType)
        .addElement(1051, 6, FilterProtos.optionsType)
        .addElement(1051, 7, AddressProtos.entryType)
        .addElement(1051, 8, ResponseProtos.detailType)
        .addElement(539, 9, durationType)
        .addElement(1051, 10, itemsType)
        .addElement(1051, 11, extraType);
    // addressType, placeType and timeType match field for field: three fields with code 530, field
    // 4 with no default, and fields 5 to 8 defaulting to 0. They are separate objects, so editing
    // one leaves the others unchanged.
    addressType.addElement(530, 1, null)
        .addElement(530, 2, null)
        .addElement(530, 3, null)
        .addElement(533, 4, null)
        .addElement(533, 5, Long.valueOf(0L))
        .addElement(533, 6, Long.valueOf(0L))
        .addElement(533, 7, Long.valueOf(0L))
        .addElement(533, 8, Long.valueOf(0L));
    placeType.addElement(530, 1, null)
        .addElement(530, 2, null)
        .addElement(530, 3, null)
        .addElement(533, 4, null)
        .addElement(533, 5, Long.valueOf(0L))
        .addElement(533, 6, Long.valueOf(0L))
        .addElement(533, 7, Long.valueOf(0L))
        .addElement(533, 8, Long.valueOf(0L));
    timeType.addElement(530, 1, null)
        .addElement(530, 2, null)
        .addElement(530, 3, null)
        .addElement(533, 4, null)
        .addElement(533, 5, Long.valueOf(0L))
        .addElement(533, 6, Long.valueOf(0L))
        .addElement(533, 7, Long.valueOf(0L))
        .addElement(533, 8, Long.valueOf(0L));
    // durationType departs from that shape: field 7 uses code 530 with no default, and the layout
    // runs on to field 9, which defaults to 0.
    durationType.addElement(530, 1, null)
        .addElement(530, 2, null)
        .addElement(530, 3, null)
        .addElement(533, 4, null)
        .addElement(533, 5, Long.valueOf(0L))
        .addElement(533, 6, Long.valueOf(0L))
        .addElement(530, 7, null)
        .addElement(533, 8, Long.valueOf(0L))
        .addElement(533, 9, Long.valueOf(0L));
    // stepType has no defaults, and in this class it is reached only through itemsType field 2.
    stepType.addElement(533, 1, null)
        .addElement(530, 2, null)
        .addElement(530, 3, null)
        .addElement(530, 4, null);
    itemsType.addElement(533, 1, null)
        .addElement(1051, 2, stepType);
    // extraType defaults fields 3 and 4 to 0 and leaves fields 1 and 2 without a default.
    extraType.addElement(530, 1, null)
        .addElement(533, 2, null)
        .addElement(533, 3, Long.valueOf(0L))
        .addElement(533, 4, Long.valueOf(0L));
  }
}
