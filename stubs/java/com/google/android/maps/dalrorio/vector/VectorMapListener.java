// Stand-in for the map renderer: marks the map view as the receiver of vector map events from the
// prefetch map view (the events themselves are not called in this code).
package com.google.android.maps.dalrorio.vector;

public interface VectorMapListener {
}
