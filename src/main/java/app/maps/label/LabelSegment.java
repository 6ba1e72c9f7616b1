package app.maps.label;

import geo.AngleMath;
import geo.GeoPoint;

/**
 * Data for a label segment.
 */
class LabelSegment {
  /**
   * Midpoint of the segment.
   */
  GeoPoint midpoint;

  /**
   * Half the length of the segment.
   */
  float halfLength;

  /**
   * Height of this segment.
   */
  float widthScale;

  /**
   * X-Dimension of the texture.
   */
  float textureWidth;

  /**
   * Y-Dimension of the texture.
   */
  float textureHeight;

  /**
   * Angle of this segment.
   */
  float angle;

  /**
   * Constructor for label segment.
   */
  LabelSegment(GeoPoint point0, GeoPoint point1, float width) {
    // Drawing centers one quad on midpoint, scaled by halfLength on each side. Angle is in
    // degrees, since it feeds glRotatef.
    midpoint = point0.lerp(point1, 0.5F);
    halfLength = point0.distanceTo(point1) * 0.5F;
    widthScale = width;
    angle = AngleMath.angleBetween(point0, point1);
  }
}
