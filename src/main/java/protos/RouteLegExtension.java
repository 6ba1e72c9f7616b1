package protos;

import com.google.googlenav.common.io.protocol.Extension;

/**
 * An extension used to add route leg data to an extensible protocol buffer.
 */
public interface RouteLegExtension {
  /**
   * Reading this field initializes RouteLegTypes, so its static block has already filled TYPE.
   */
  public static final Extension EXTENSION =
      new Extension(14827556, RouteLegTypes.TYPE);
}
