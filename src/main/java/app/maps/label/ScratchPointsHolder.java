/*
 * Per-thread source of three reusable GeoPoint objects, created on the first get in each thread.
 */
package app.maps.label;

import geo.GeoPoint;

final class ScratchPointsHolder extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createPoints();
	}

	protected GeoPoint[] createPoints() {
		return new GeoPoint[] {new GeoPoint(), new GeoPoint(), new GeoPoint()};
	}
}
