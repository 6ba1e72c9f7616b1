// Stand-in for the map renderer: marks a map view that can hold route overlays (no calls go
// through this type).
package com.google.android.maps.dalrorio.vector;

public interface RouteCollection {
}
