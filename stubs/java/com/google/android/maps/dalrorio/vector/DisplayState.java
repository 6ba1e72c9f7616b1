// Stand-in for the map renderer: the renderer's own my-location layer (getDisplayState).
package com.google.android.maps.dalrorio.vector;

public class DisplayState extends ShowPlaceholderRunnable {
}
