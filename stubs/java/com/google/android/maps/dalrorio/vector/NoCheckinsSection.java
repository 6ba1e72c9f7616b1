// Stand-in for the map renderer: the GL wrapper hook of the surface view (no GL is used).
package com.google.android.maps.dalrorio.vector;

public interface NoCheckinsSection {
}
