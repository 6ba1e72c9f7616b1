// Stand-in for the renderer's per-frame view point (the GL eye and depth state an overlay draws
// with). The plain renderer draws from the camera alone, so it holds nothing.
package com.google.android.maps.dalrorio.vector;

public class Viewpoint {
}
