// Stand-in for the map renderer: the default EGL config chooser (RGB 888, optional 16-bit depth).
package com.google.android.maps.dalrorio.vector;

class EmptyPlaceholder extends ComponentSizeChooser {
  EmptyPlaceholder(GmmGLSurfaceView view, boolean withDepthBuffer) {
    super(view, 8, 8, 8, 0, withDepthBuffer ? 16 : 0, 0);
  }
}
