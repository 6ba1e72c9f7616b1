// Stand-in for the map renderer: one EGL config request (color, depth and stencil sizes).
package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.egl.EGL10;

public class ConfigSpec {
  final int red;
  final int green;
  final int blue;
  final int alpha;
  final int depth;
  final int stencil;
  private boolean required = true;
  private boolean relaxed;

  public ConfigSpec(int red, int green, int blue, int alpha, int depth, int stencil) {
    this.red = red;
    this.green = green;
    this.blue = blue;
    this.alpha = alpha;
    this.depth = depth;
    this.stencil = stencil;
  }

  public ConfigSpec(ConfigSpec other) {
    this(other.red, other.green, other.blue, other.alpha, other.depth, other.stencil);
    required = other.required;
  }

  public void setRequired(boolean required) {
    this.required = required;
  }

  /** A relaxed request asks only for the color sizes. */
  public void setRelaxed(boolean relaxed) {
    this.relaxed = relaxed;
  }

  /** The EGL attribute list for eglChooseConfig. */
  public int[] getAttribs() {
    if (relaxed) {
      return new int[] {EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green,
          EGL10.EGL_BLUE_SIZE, blue, EGL10.EGL_NONE};
    }
    return new int[] {EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green,
        EGL10.EGL_BLUE_SIZE, blue, EGL10.EGL_ALPHA_SIZE, alpha, EGL10.EGL_DEPTH_SIZE, depth,
        EGL10.EGL_STENCIL_SIZE, stencil, EGL10.EGL_NONE};
  }
}
