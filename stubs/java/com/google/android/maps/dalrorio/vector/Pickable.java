// Stand-in for the renderer: what a layer is hit-tested against when the user picks a point of the
// map (Layer.hitTest). The plain renderer hit-tests no GL layers.
package com.google.android.maps.dalrorio.vector;

public class Pickable {
}
