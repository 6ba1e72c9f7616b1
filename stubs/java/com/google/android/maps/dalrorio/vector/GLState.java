// Stand-in for the renderer: the GL state a tiled layer draws with. The plain renderer has none.
package com.google.android.maps.dalrorio.vector;

public class GLState {
}
