// Stand-in for the vector engine's map style (the look the renderer draws the map in): the plain
// renderer stand-in draws no styled map, so a style carries nothing.
package com.google.android.maps.dalrorio.vector;

public class MapStyle {
}
