// Stand-in for the map renderer: what the renderer hands the marker layers it creates. The plain
// renderer creates no marker layers, so it carries nothing.
package com.google.android.maps.dalrorio.vector;

public class OverlayContext {
}
