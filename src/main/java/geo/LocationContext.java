package geo;

/**
 * The indoor context of a place or a location fix: the building level it is on. A location fix
 * carries it (GmmLocation.getIndoor), the map finds it under a point, and the camera keeps the one
 * shown.
 */
public final class LocationContext {
}
