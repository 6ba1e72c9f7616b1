package com.google.android.location.proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/** Schemas of the location library's messages to and from its server. */
public final class ProtoFields {
  private ProtoFields() {}

  /** The request header: 1 client version, 2 build fingerprint, 3 platform key, 5 locale. */
  public static final ProtoBufType LOCATION_REQUEST = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 5, null);

  /** Debug info of a request: 4 first request, 5 account names, 6 flag. */
  public static final ProtoBufType DEBUG_INFO = new ProtoBufType()
      .addElement(536, 4, null)
      .addElement(1060, 5, null)
      .addElement(536, 6, null);

  /** A point: 1 latitude E7, 2 longitude E7. */
  public static final ProtoBufType LAT_LNG = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(533, 2, null);

  /**
   * A position: 1 point, 3 accuracy (m); in reports also 6 time, 8 source (0 = GPS), 10 altitude
   * (m), 13 bearing, 16 speed, 17 indoors.
   */
  public static final ProtoBufType LOCATION = new ProtoBufType()
      .addElement(539, 1, LAT_LNG)
      .addElement(533, 3, null)
      .addElement(531, 6, null)
      .addElement(533, 8, null)
      .addElement(533, 10, null)
      .addElement(533, 13, null)
      .addElement(530, 16, null)
      .addElement(536, 17, null);

  /** A cell: 1 lac, 2 cell id, 3 mnc, 4 mcc, 5 signal, 8 psc, 10 radio type. */
  public static final ProtoBufType CELL = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(533, 5, null)
      .addElement(533, 8, null)
      .addElement(533, 10, null);

  /**
   * An access point seen in a scan: 1 name, 8 MAC address as a number, 9 signal level (dBm),
   * 10 frequency (MHz).
   */
  public static final ProtoBufType WIFI_DEVICE = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(531, 8, null)
      .addElement(533, 9, null)
      .addElement(533, 10, null);

  /** A wifi scan: 1 time, 2 access points. */
  public static final ProtoBufType WIFI_SCAN = new ProtoBufType()
      .addElement(531, 1, null)
      .addElement(1051, 2, WIFI_DEVICE);

  /** One location query: 1 serving cell, 2 wifi scan, 99 debug info. */
  public static final ProtoBufType LOCATION_QUERY = new ProtoBufType()
      .addElement(539, 1, CELL)
      .addElement(539, 2, WIFI_SCAN)
      .addElement(539, 99, DEBUG_INFO);

  /** A request: 1 header, 4 queries, 7 device state. */
  public static final ProtoBufType QUERY = new ProtoBufType()
      .addElement(539, 1, LOCATION_REQUEST)
      .addElement(1051, 4, LOCATION_QUERY)
      .addElement(533, 7, null);

  /** The answer to one query: 1 status (0 = located), 2 position. */
  public static final ProtoBufType LOCATION_REPLY = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(539, 2, LOCATION);

  /** A reply: 1 status, 3 platform key, 4 one answer per query, 5 server info. */
  public static final ProtoBufType RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(548, 3, null)
      .addElement(1051, 4, LOCATION_REPLY)
      .addElement(539, 5, null);

  /** Counts of the locator's events: 1 requests, 2 results, 3 from cached data, 4 jumps. */
  public static final ProtoBufType LOCATOR_STATS = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null);

  /** A cache entry keyed by a long: 1 key, 2 value, 3 last read time, 4 put-in time. */
  public static final ProtoBufType LONG_LRU_CACHE_ENTRY = new ProtoBufType()
      .addElement(531, 1, null)
      .addElement(548, 2, null)
      .addElement(531, 3, null)
      .addElement(531, 4, null);

  /** A saved cache: 1 its entries. */
  public static final ProtoBufType LONG_LRU_CACHE = new ProtoBufType()
      .addElement(1051, 1, LONG_LRU_CACHE_ENTRY);

  /** A cache entry keyed by a string: 1 key, 2 value, 3 last read time, 4 put-in time. */
  public static final ProtoBufType STRING_LRU_CACHE_ENTRY = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(531, 3, null)
      .addElement(531, 4, null);

  /** A saved cache: 1 its entries. */
  public static final ProtoBufType STRING_LRU_CACHE = new ProtoBufType()
      .addElement(1051, 1, STRING_LRU_CACHE_ENTRY);

  /** Level names of a model: 1 level numbers, 2 their names. */
  public static final ProtoBufType LEVEL_LABELS = new ProtoBufType()
      .addElement(1045, 1, null)
      .addElement(1060, 2, null);

  /** Access points of a model: 1 MACs, 2 their feature indexes. */
  public static final ProtoBufType FEATURE_ID_MAP = new ProtoBufType()
      .addElement(1043, 1, null)
      .addElement(1045, 2, null);

  /** A regression forest: 1 its serialized trees. */
  public static final ProtoBufType FOREST = new ProtoBufType()
      .addElement(547, 1, null);

  /** A model: 1 feature id map, 2 level labels, 3 forest. */
  public static final ProtoBufType MODEL = new ProtoBufType()
      .addElement(539, 1, FEATURE_ID_MAP)
      .addElement(539, 2, LEVEL_LABELS)
      .addElement(539, 3, FOREST);

  /** A building's level selector: 1 its model. */
  public static final ProtoBufType LEVEL_MODEL = new ProtoBufType()
      .addElement(539, 1, MODEL);

  /** The data of one level: 1 its model. */
  public static final ProtoBufType LEVEL_DATA = new ProtoBufType()
      .addElement(539, 1, MODEL);

  /** Access points named together: 1 the name, 2 their MACs. */
  public static final ProtoBufType NAME_GROUP = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(1043, 2, null);

  /** What a model query got: 1 name groups, 2 a level selector, 3 a level. */
  public static final ProtoBufType MODEL_DATA = new ProtoBufType()
      .addElement(1051, 1, NAME_GROUP)
      .addElement(539, 2, LEVEL_MODEL)
      .addElement(539, 3, LEVEL_DATA);

  /** A model query's answer: 1 status (0 found, 23 nothing there), 6 the data. */
  public static final ProtoBufType MODEL_REPLY = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(539, 6, MODEL_DATA);

  /** A model query reply: 1 status, 2 the answer. */
  public static final ProtoBufType MODEL_RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(539, 2, MODEL_REPLY);

  // The sensor reports (reporting.ReportBuilder).

  /** What the requester of a report adds to its client info (carried as it is). */
  public static final ProtoBufType EXTRA_INFO = new ProtoBufType();

  /** The reporting client: 1 report version, 2 platform, 5 locale, 10 extra info. */
  public static final ProtoBufType CLIENT_INFO = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 5, null)
      .addElement(539, 10, EXTRA_INFO);

  /** A report's session: 1 session id. */
  public static final ProtoBufType SESSION = new ProtoBufType()
      .addElement(548, 1, null);

  /** The tag of the client that asked for the report: 1 tag. */
  public static final ProtoBufType CLIENT_TAG = new ProtoBufType()
      .addElement(548, 1, null);

  /** How a session was started: 1 session type. */
  public static final ProtoBufType SESSION_CONFIG = new ProtoBufType()
      .addElement(533, 1, null);

  /** A satellite of a GPS status: 1 prn, 2 signal to noise, 3 elevation, 4 azimuth. */
  public static final ProtoBufType SATELLITE = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(530, 2, null)
      .addElement(530, 3, null)
      .addElement(530, 4, null);

  /** A GPS status: 1 time (ms from the report's start), 2 satellites. */
  public static final ProtoBufType GPS_STATUS = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(1051, 2, SATELLITE);

  /** A cell scan: 1 serving cell, 2 time (ms from the report's start), 3 neighbouring cells. */
  public static final ProtoBufType CELL_SCAN = new ProtoBufType()
      .addElement(539, 1, CELL)
      .addElement(531, 2, null)
      .addElement(1051, 3, CELL);

  /**
   * A three-axis sensor sample: 1-3 values, 4 accuracy, 7 s and 8 ms from the previous sample
   * (accelerometer, gyroscope, pressure).
   */
  public static final ProtoBufType ACCELEROMETER = new ProtoBufType()
      .addElement(530, 1, null)
      .addElement(530, 2, null)
      .addElement(530, 3, null)
      .addElement(533, 4, null)
      .addElement(533, 7, null)
      .addElement(533, 8, null);

  public static final ProtoBufType GYROSCOPE = ACCELEROMETER;

  public static final ProtoBufType PRESSURE = ACCELEROMETER;

  /**
   * A magnetometer sample or an orientation: 1-3 values (azimuth, pitch, roll), 4 accuracy, 7
   * heading error, 8 s and 9 ms from the previous sample.
   */
  public static final ProtoBufType COMPASS = new ProtoBufType()
      .addElement(530, 1, null)
      .addElement(530, 2, null)
      .addElement(530, 3, null)
      .addElement(533, 4, null)
      .addElement(530, 7, null)
      .addElement(533, 8, null)
      .addElement(533, 9, null);

  /** A light sample: 1 lux, 2 accuracy, 3 s and 4 ms from the previous sample. */
  public static final ProtoBufType LIGHT = new ProtoBufType()
      .addElement(530, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null);

  /**
   * A report's events: 1 sensor time base (ns from the report's start), 2 accelerometer,
   * 3 gyroscope, 4 pressure, 5 magnetometer, 6 cell scans, 7 wifi scans, 8 fixes, 9 orientation,
   * 10 GPS statuses, 11 light.
   */
  public static final ProtoBufType EVENTS = new ProtoBufType()
      .addElement(531, 1, null)
      .addElement(1051, 2, ACCELEROMETER)
      .addElement(1051, 3, GYROSCOPE)
      .addElement(1051, 4, PRESSURE)
      .addElement(1051, 5, COMPASS)
      .addElement(1051, 6, CELL_SCAN)
      .addElement(1051, 7, WIFI_SCAN)
      .addElement(1051, 8, LOCATION)
      .addElement(539, 9, COMPASS)
      .addElement(1051, 10, GPS_STATUS)
      .addElement(1051, 11, LIGHT);

  /** The data of a report part: 9 events, 99 session config. */
  public static final ProtoBufType SCAN_DATA = new ProtoBufType()
      .addElement(539, 9, EVENTS)
      .addElement(539, 99, SESSION_CONFIG);

  /** A report: 1 client info, 2 sessions, 3 client tag, 4 data parts. */
  public static final ProtoBufType REPORT_REQUEST = new ProtoBufType()
      .addElement(539, 1, CLIENT_INFO)
      .addElement(1051, 2, SESSION)
      .addElement(539, 3, CLIENT_TAG)
      .addElement(1051, 4, SCAN_DATA);

  /** How a report was written: 1 time, 3 sequence number (0 = last), 4 session start time. */
  public static final ProtoBufType REPORT_INFO = new ProtoBufType()
      .addElement(531, 1, null)
      .addElement(533, 3, null)
      .addElement(531, 4, null);

  // The collectors' uploads and stored data.

  /** Why a record was collected: 1 trigger code. */
  public static final ProtoBufType COLLECTION_TRIGGER = new ProtoBufType()
      .addElement(533, 1, null);

  /**
   * One collected record: 1 serving cell, 2 wifi scan, 3 fix, 14 time of the fix on the upload's
   * clock, 99 triggers.
   */
  public static final ProtoBufType SCAN_RECORD = new ProtoBufType()
      .addElement(539, 1, CELL)
      .addElement(539, 2, WIFI_SCAN)
      .addElement(539, 3, LOCATION)
      .addElement(531, 14, null)
      .addElement(1051, 99, COLLECTION_TRIGGER);

  /** An upload: 1 header, 4 records, 7 device state. */
  public static final ProtoBufType UPLOAD_REQUEST = new ProtoBufType()
      .addElement(539, 1, LOCATION_REQUEST)
      .addElement(1051, 4, SCAN_RECORD)
      .addElement(533, 7, null);

  /** The burst collector's upload, of the same layout. */
  public static final ProtoBufType LOCATION_UPLOAD = UPLOAD_REQUEST;

  /** A stored calibration: 1-3 mean accelerometer values, 4 time. */
  public static final ProtoBufType CALIBRATION_ENTRY = new ProtoBufType()
      .addElement(530, 1, null)
      .addElement(530, 2, null)
      .addElement(530, 3, null)
      .addElement(531, 4, null);

  /** The calibration file: 1 the calibration. */
  public static final ProtoBufType CALIBRATION = new ProtoBufType()
      .addElement(539, 1, CALIBRATION_ENTRY);

  /** A time zone of the in/out samples: 1 zone id, 2 its index. */
  public static final ProtoBufType ZONE = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(533, 2, null);

  /**
   * An in/out sample: 1 time, 2 zone index, 3 outdoors (absent = true), 4 probability (%),
   * 5 stable, 6 cell signal score, 7 sample version.
   */
  public static final ProtoBufType SAMPLE = new ProtoBufType()
      .addElement(531, 1, null)
      .addElement(533, 2, null)
      .addElement(536, 3, Boolean.TRUE)
      .addElement(533, 4, null)
      .addElement(536, 5, null)
      .addElement(533, 6, null)
      .addElement(533, 7, null);

  /** The in/out samples file: 1 zones, 2 samples. */
  public static final ProtoBufType UPLOAD = new ProtoBufType()
      .addElement(1051, 1, ZONE)
      .addElement(1051, 2, SAMPLE);
}
