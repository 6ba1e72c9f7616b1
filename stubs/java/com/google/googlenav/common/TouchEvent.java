// Stand-in for the renderer: a touch on the map handed to its GL layers (Layer.onTouchDown and
// onTouchUp), at a screen point.
package com.google.googlenav.common;

public class TouchEvent {
}
