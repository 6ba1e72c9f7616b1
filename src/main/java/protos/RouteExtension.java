package protos;

import com.google.googlenav.common.io.protocol.Extension;

/**
 * An extension for a route.
 */
public interface RouteExtension {
  /**
   * Wraps ROOT_TYPE, the outermost type, not RouteTypes.TYPE.
   */
  public static final Extension EXTENSION =
      new Extension(15256124, RouteTypes.ROOT_TYPE);
}
