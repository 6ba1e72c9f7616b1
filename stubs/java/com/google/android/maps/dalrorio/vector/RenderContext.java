// Stand-in for the renderer: what an overlay gets when it is attached to the GL renderer.
package com.google.android.maps.dalrorio.vector;

public class RenderContext {
}
