package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Location history: the queries sent for timelines, day ranges and updates, and the day entries
 * and segments that come back and are stored.
 */
public class HistoryProtoSchema {
  /** 1 year, 2 zero-based month, 3 day of month. */
  public static final ProtoBufType CIVIL_DAY = new ProtoBufType();
  public static final ProtoBufType DAY_RANGE_QUERY = new ProtoBufType();
  public static final ProtoBufType TIMELINE_QUERY = new ProtoBufType();
  public static final ProtoBufType HISTORY_UPDATE = new ProtoBufType();
  /** One day: 1 day, 3 name, 4 segments, 5 distance. */
  public static final ProtoBufType HISTORY_RESPONSE = new ProtoBufType();
  /** 1 start ms, 2 end ms, 4 travel, 5 place, 6 flight, 7 note. */
  public static final ProtoBufType SEGMENT = new ProtoBufType();
  public static final ProtoBufType TRAVEL = new ProtoBufType();
  public static final ProtoBufType PLACE = new ProtoBufType();
  public static final ProtoBufType SUB_SEGMENT = new ProtoBufType();
  public static final ProtoBufType LABELS = new ProtoBufType();
  public static final ProtoBufType FLIGHT = new ProtoBufType();
  public static final ProtoBufType FLIGHT_STATUS = new ProtoBufType();

  static {
    CIVIL_DAY.addElement(533, 1, null);
    CIVIL_DAY.addElement(533, 2, null);
    CIVIL_DAY.addElement(533, 3, null);
    DAY_RANGE_QUERY.addElement(1045, 1, null);
    DAY_RANGE_QUERY.addElement(1045, 2, null);
    TIMELINE_QUERY.addElement(1051, 1, CIVIL_DAY);   // start day
    TIMELINE_QUERY.addElement(1051, 2, CIVIL_DAY);   // end day
    TIMELINE_QUERY.addElement(1045, 3, null);
    TIMELINE_QUERY.addElement(1045, 4, null);
    TIMELINE_QUERY.addElement(1060, 5, null);        // time zone id
    TIMELINE_QUERY.addElement(1048, 7, null);        // include hidden
    TIMELINE_QUERY.addElement(1048, 8, null);
    HISTORY_UPDATE.addElement(1043, 1, null);        // start ms
    HISTORY_UPDATE.addElement(1043, 2, null);        // end ms
    HISTORY_UPDATE.addElement(1051, 3, SUB_SEGMENT);  // the place chosen for the segment
    HISTORY_RESPONSE.addElement(539, 1, CIVIL_DAY);
    HISTORY_RESPONSE.addElement(548, 3, null);
    HISTORY_RESPONSE.addElement(1051, 4, SEGMENT);
    HISTORY_RESPONSE.addElement(530, 5, null);
    SEGMENT.addElement(531, 1, null);
    SEGMENT.addElement(531, 2, null);
    SEGMENT.addElement(539, 4, TRAVEL);
    SEGMENT.addElement(539, 5, PLACE);
    SEGMENT.addElement(539, 6, FLIGHT);
    SEGMENT.addElement(548, 7, null);
    TRAVEL.addElement(530, 2, null);                 // rating
    TRAVEL.addElement(533, 3, null);                 // kind
    PLACE.addElement(548, 2, null);                  // name
    PLACE.addElement(539, 3, LocationProtoSchema.LAT_LNG);
    PLACE.addElement(530, 4, null);                  // accuracy
    PLACE.addElement(536, 5, null);                  // flagged
    PLACE.addElement(536, 6, null);                  // hidden
    PLACE.addElement(536, 7, null);                  // transit
    PLACE.addElement(1051, 8, SUB_SEGMENT);
    PLACE.addElement(539, 9, LABELS);
    SUB_SEGMENT.addElement(548, 1, null);
    SUB_SEGMENT.addElement(548, 2, null);
    SUB_SEGMENT.addElement(531, 7, null);            // id
    LABELS.addElement(533, 1, null);                 // weekday
    LABELS.addElement(531, 2, null);                 // last visit ms
    LABELS.addElement(533, 3, null);                 // visit count
    FLIGHT.addElement(539, 1, FLIGHT_STATUS);
    FLIGHT_STATUS.addElement(533, 1, null);          // 1 = confirmed
  }
}
