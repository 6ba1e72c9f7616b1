// Stand-in for the renderer: one thread's scratch world points, reused by label placement
// instead of making new points per call.
package util;

import geo.GeoPoint;

public class ScratchPoints {
  public final GeoPoint first = new GeoPoint();
  public final GeoPoint second = new GeoPoint();
  public final GeoPoint third = new GeoPoint();
  public final GeoPoint fourth = new GeoPoint();
  public final GeoPoint outStart = new GeoPoint();
  public final GeoPoint outEnd = new GeoPoint();
  public final GeoPoint edgeStart = new GeoPoint();
  public final GeoPoint edgeEnd = new GeoPoint();
}
