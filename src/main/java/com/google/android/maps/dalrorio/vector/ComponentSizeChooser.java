/*
 * Picks an EGL config whose red, green, blue and alpha sizes equal the requested values and whose
 * depth and stencil sizes are at least the requested values. The constructor turns the six sizes
 * into an attribute list for BaseConfigChooser, which asks EGL for the candidates.
 * chooseMatchingConfig then reads each candidate's attributes through getConfigAttrib and returns
 * the first one that fits.
 */
package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Choose a configuration with exactly the specified r,g,b,a sizes,
 * and at least the specified depth and stencil sizes.
 */
class ComponentSizeChooser extends BaseConfigChooser {
  /**
   * One-element output buffer that every getConfigAttrib call reuses, so concurrent calls on one
   * chooser would overwrite each other's results.
   */
  private int[] tmpValue = new int[1];
  protected int redSize;
  protected int greenSize;
  protected int blueSize;
  protected int alphaSize;
  protected int depthSize;
  protected int stencilSize;

  final GmmGLSurfaceView hostView;

  public ComponentSizeChooser(GmmGLSurfaceView hostView,
      int redSize, int greenSize, int blueSize,
      int alphaSize, int depthSize, int stencilSize) {
    // Key/value pairs closed by EGL_NONE, which must stay last: BaseConfigChooser copies all but
    // the final entry when it adds the renderable-type pair for ES 2.
    super(hostView, new int[] {
        EGL10.EGL_RED_SIZE, redSize,
        EGL10.EGL_GREEN_SIZE, greenSize,
        EGL10.EGL_BLUE_SIZE, blueSize,
        EGL10.EGL_ALPHA_SIZE, alphaSize,
        EGL10.EGL_DEPTH_SIZE, depthSize,
        EGL10.EGL_STENCIL_SIZE, stencilSize,
        EGL10.EGL_NONE});
    this.hostView = hostView;
    this.redSize = redSize;
    this.greenSize = greenSize;
    this.blueSize = blueSize;
    this.alphaSize = alphaSize;
    this.depthSize = depthSize;
    this.stencilSize = stencilSize;
  }

  @Override
  public EGLConfig chooseMatchingConfig(EGL10 egl, EGLDisplay display,
      EGLConfig[] configs) {
    // The first fitting config in EGL's order wins. For a request of 5,6,5,0 with depth 16 and
    // stencil 0, a 5/6/5/0 config with depth 24 and stencil 8 passes, but an 8/8/8/8 config fails
    // on colour.
    for (EGLConfig config : configs) {
      int d = getConfigAttrib(egl, display, config,
          EGL10.EGL_DEPTH_SIZE, 0);
      int s = getConfigAttrib(egl, display, config,
          EGL10.EGL_STENCIL_SIZE, 0);
      // Depth and stencil are checked first, so colour sizes are read only for configs that pass
      // them.
      if ((d >= depthSize) && (s >= stencilSize)) {
        int r = getConfigAttrib(egl, display, config,
            EGL10.EGL_RED_SIZE, 0);
        int g = getConfigAttrib(egl, display, config,
            EGL10.EGL_GREEN_SIZE, 0);
        int b = getConfigAttrib(egl, display, config,
            EGL10.EGL_BLUE_SIZE, 0);
        int a = getConfigAttrib(egl, display, config,
            EGL10.EGL_ALPHA_SIZE, 0);
        boolean colorSizeOkay = (r == redSize) && (g == greenSize)
            && (b == blueSize) && (a == alphaSize);
        if (colorSizeOkay) {
          return config;
        }
      }
    }
    // BaseConfigChooser.chooseConfig turns this null into an IllegalArgumentException.
    return null;
  }

  private int getConfigAttrib(EGL10 egl, EGLDisplay display,
      EGLConfig config, int attribute, int defaultValue) {

    // A failed query yields the default of 0, so that attribute can only match a requested size of
    // 0.
    if (egl.eglGetConfigAttrib(display, config, attribute, tmpValue)) {
      return tmpValue[0];
    }
    return defaultValue;
  }
}
