package protos2;

import com.google.googlenav.common.io.protocol.Extension;

/**
 * Tile extensions
 */
public interface TileExtensions {

  // Tile extension
  Extension tileExtension = new Extension(17288245, TileSchemas.tileType);
}
