// Stand-in for the renderer: the text style a route label is drawn in. The plain texture provider
// draws every style in the default typeface, so it keeps nothing.
package com.google.android.maps.dalrorio.vector;

public class aX_2 {
}
