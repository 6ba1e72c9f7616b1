package protos2;

import com.google.googlenav.common.io.protocol.Extension;

/**
 * Tile extensions
 */
public interface TileExtensionsAlt {

  // Tile extension
  Extension tileAltExtension = new Extension(17288245, TileSchemas.tileListType);

}
