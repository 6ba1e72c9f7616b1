// Stand-in for the map renderer: the overlay item of a place (a search result's marker), as against
// other items such as a dropped pin. The plain renderer shows no such items.
package com.google.android.maps.dalrorio.vector;

public interface PlaceVectorItem extends VectorOverlayItem {
}
