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
}
