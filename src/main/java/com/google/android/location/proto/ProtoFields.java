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

  /** A position: 1 point, 3 accuracy (m). */
  public static final ProtoBufType LOCATION = new ProtoBufType()
      .addElement(539, 1, LAT_LNG)
      .addElement(533, 3, null);

  /** A cell: 1 lac, 2 cell id, 3 mnc, 4 mcc, 5 signal, 8 psc, 10 radio type. */
  public static final ProtoBufType CELL = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(533, 5, null)
      .addElement(533, 8, null)
      .addElement(533, 10, null);

  /** An access point seen in a scan: 1 name, 8 MAC address as a number, 9 signal level (dBm). */
  public static final ProtoBufType WIFI_DEVICE = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(531, 8, null)
      .addElement(533, 9, null);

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
}
