// Stand-in for the renderer: the state of the current draw pass.
package com.google.android.maps.dalrorio.vector;

public class RenderState {
}
