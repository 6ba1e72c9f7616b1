/*
 * Supplies the schemas that TileExtensions and TileExtensionsAlt register, both under extension
 * number 17288245.
 */
package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Tile proto buffer reflection schemas.
 *
 */
public class TileSchemas {
  
  // Tile schemas
  public static final ProtoBufType tileType
      = new ProtoBufType()
          .addElement(539, 1, LatLngSchemas.latLngType)
          .addElement(1051, 2, MediaSchemas.mediaListType);
  
  /**
   * Wraps AccountSchemas.accountType at field 1 for the alternate tile extension.
   */
  public static final ProtoBufType tileListType
      = new ProtoBufType()
          .addElement(539, 1, AccountSchemas.accountType);
  
}
