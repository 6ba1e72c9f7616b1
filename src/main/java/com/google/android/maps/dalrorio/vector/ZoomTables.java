package com.google.android.maps.dalrorio.vector;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The zoom tables that come with the client parameters (ClientParameters.ZOOM_TABLES): for each
 * model type, the highest zoom level its tiles have, by region.
 */
public final class ZoomTables {

  /** One table: a model type's highest zoom level within a region, or everywhere. */
  public static final class ZoomTable {
    private final String modelType;
    private final int maxZoom;
    private final boolean bounded;
    private final int south;
    private final int west;
    private final int north;
    private final int east;

    ZoomTable(ProtoBuf proto) {
      modelType = proto.getString(1);
      maxZoom = proto.getInt(2);
      bounded = proto.has(3);
      south = proto.getInt(3);
      west = proto.getInt(4);
      north = proto.getInt(5);
      east = proto.getInt(6);
    }

    public int getMaxZoom() {
      return maxZoom;
    }

    boolean contains(int latE6, int lngE6) {
      return !bounded || (latE6 >= south && latE6 <= north && lngE6 >= west && lngE6 <= east);
    }
  }

  private final List<ZoomTable> tables;

  private ZoomTables(List<ZoomTable> tables) {
    this.tables = tables;
  }

  /** Reads the tables from a ClientParameters.ZOOM_TABLES message. */
  public static ZoomTables fromProto(ProtoBuf proto) {
    List<ZoomTable> tables = new ArrayList<ZoomTable>();
    for (int i = 0; i < proto.getCount(1); i++) {
      tables.add(new ZoomTable(proto.getProtoBuf(1, i)));
    }
    return new ZoomTables(tables);
  }

  /**
   * The first table of the model type (matched by its name) whose region holds the point, or null
   * when there is none.
   */
  public ZoomTable lookup(GeoPoint point, Enum<?> modelType) {
    int latE6 = point.getLatE6();
    int lngE6 = point.getLngE6();
    for (ZoomTable table : tables) {
      if (table.modelType.equals(modelType.name()) && table.contains(latE6, lngE6)) {
        return table;
      }
    }
    return null;
  }
}
