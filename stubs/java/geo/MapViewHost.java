// Stand-in for the map renderer: a map view that can say what feature context (indoor building
// and level) a point of the map lies in.
package geo;

public interface MapViewHost {
  /** The context of the map at the point, or null where the map has none. */
  LocationContext findFeature(LatLng latLng);
}
