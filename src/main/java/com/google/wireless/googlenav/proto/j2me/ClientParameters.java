package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Client parameter schemas: the navigation parameters and the cached parameters file.
 */
public final class ClientParameters {
  private ClientParameters() {}

  /** Server settings, field 29 of the navigation parameters. ServerConfig reads no field yet. */
  public static final ProtoBufType SERVER_CONFIG = new ProtoBufType();

  /**
   * Navigation parameters, as NavigationParameters reads them. ParameterManager starts from an
   * empty message, so each field has a zero default.
   */
  public static final ProtoBufType NAVIGATION_PARAMETERS = new ProtoBufType()
      .addElement(533, 1, Long.valueOf(0L))            // grid latitude, minus tenths of a power of 10
      .addElement(533, 2, Long.valueOf(0L))            // grid longitude, millionths
      .addElement(533, 3, Long.valueOf(0L))            // reroute distance
      .addElement(533, 4, Long.valueOf(0L))            // reroute time
      .addElement(533, 5, Long.valueOf(0L))            // recalculation delay
      .addElement(533, 6, Long.valueOf(0L))            // off-route limit
      .addElement(533, 7, Long.valueOf(0L))            // speed limit margin
      .addElement(533, 8, Long.valueOf(0L))            // heading tolerance, millionths
      .addElement(533, 9, Long.valueOf(0L))            // turn threshold
      .addElement(533, 10, Long.valueOf(0L))           // step distance
      .addElement(533, 11, Long.valueOf(0L))           // voice start distance
      .addElement(533, 12, Long.valueOf(0L))           // voice repeat distance
      .addElement(533, 13, Long.valueOf(0L))           // arrival radius
      .addElement(533, 14, Long.valueOf(0L))           // max zoom
      .addElement(533, 16, Long.valueOf(0L))           // min zoom
      .addElement(533, 17, Long.valueOf(0L))           // tile size
      .addElement(533, 18, Long.valueOf(0L))           // refresh interval
      .addElement(533, 19, Long.valueOf(0L))           // tilt factor, millionths
      .addElement(533, 20, Long.valueOf(0L))           // cache size
      .addElement(533, 21, Long.valueOf(0L))           // retry count
      .addElement(533, 22, Long.valueOf(0L))           // timeout, seconds
      .addElement(533, 23, Long.valueOf(0L))           // poll interval
      .addElement(533, 24, Long.valueOf(0L))           // batch size
      .addElement(536, 25, ProtoBuf.FALSE)      // traffic enabled
      .addElement(533, 26, Long.valueOf(0L))           // log level
      .addElement(533, 27, Long.valueOf(0L))           // map scale, hundredths
      .addElement(533, 28, Long.valueOf(0L))           // satellite zoom
      .addElement(539, 29, SERVER_CONFIG)       // server config
      .addElement(533, 30, Long.valueOf(0L))           // bicycling zoom
      .addElement(536, 31, ProtoBuf.FALSE)      // simulation enabled
      .addElement(533, 32, Long.valueOf(0L))           // layer type
      .addElement(536, 33, ProtoBuf.FALSE)      // labels visible
      .addElement(536, 34, ProtoBuf.FALSE);     // compass enabled

  /**
   * One zoom table: the highest zoom level that a model type's tiles have, within a region
   * (fields 3 to 6, all or none) or everywhere.
   */
  public static final ProtoBufType ZOOM_TABLE = new ProtoBufType()
      .addElement(292, 1, null)                 // model type, by its name ("SATELLITE")
      .addElement(277, 2, null)                 // highest zoom level
      .addElement(533, 3, Long.valueOf(0L))            // south edge, microdegrees
      .addElement(533, 4, Long.valueOf(0L))            // west edge, microdegrees
      .addElement(533, 5, Long.valueOf(0L))            // north edge, microdegrees
      .addElement(533, 6, Long.valueOf(0L));           // east edge, microdegrees

  /** The zoom tables, in the order they are looked up. */
  public static final ProtoBufType ZOOM_TABLES = new ProtoBufType()
      .addElement(1051, 1, ZOOM_TABLE);         // zoom tables

  /**
   * A cached parameters file: the navigation parameters or the zoom tables, with their time. The
   * parameters request sends one per file with just its time, and the answer is one per file too.
   */
  public static final ProtoBufType PARAMETERS_FILE = new ProtoBufType()
      .addElement(531, 2, null)                     // time stamp sent with the next request
      .addElement(539, 3, NAVIGATION_PARAMETERS)    // navigation parameters
      .addElement(539, 7, ZOOM_TABLES);             // zoom tables (ZoomTables.fromProto)
}
