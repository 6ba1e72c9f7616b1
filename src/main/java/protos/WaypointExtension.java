package protos;

import com.google.googlenav.common.io.protocol.Extension;

/**
 * An extension for waypoint data.
 */
public interface WaypointExtension {
  /**
   * Reading this field initializes WaypointTypes, so its static block has already filled TYPE.
   */
  public static final Extension EXTENSION =
      new Extension(26764887, WaypointTypes.TYPE);
}
