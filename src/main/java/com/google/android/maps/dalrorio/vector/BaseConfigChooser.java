package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Base config chooser which adds EGL_RENDERABLE_TYPE with EGL_OPENGL_ES2_BIT
 * to the config spec when OpenGL ES 2 is requested.
 */
abstract class BaseConfigChooser implements EglConfigChooser2 {

  protected int[] configSpec;
  final GmmGLSurfaceView surfaceView;

  public BaseConfigChooser(GmmGLSurfaceView surfaceView, int[] configSpec) {
    this.surfaceView = surfaceView;
    // adjustConfigSpec reads surfaceView.clientVersion, so surfaceView must be assigned before
    // this call.
    this.configSpec = adjustConfigSpec(configSpec);
  }

  @Override
  public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
    // The first call passes no array and only counts the matches into num_config[0]. The second
    // call fills an array of that size.
    int[] num_config = new int[1];
    if (!egl.eglChooseConfig(display, configSpec, null, 0,
        num_config)) {
      throw new IllegalArgumentException("eglChooseConfig failed");
    }

    int numConfigs = num_config[0];

    if (numConfigs <= 0) {
      throw new IllegalArgumentException(
          "No configs match configSpec");
    }

    EGLConfig[] configs = new EGLConfig[numConfigs];
    if (!egl.eglChooseConfig(display, configSpec, configs, numConfigs,
        num_config)) {
      throw new IllegalArgumentException("eglChooseConfig#2 failed");
    }
    EGLConfig config = chooseMatchingConfig(egl, display, configs);
    if (config == null) {
      throw new IllegalArgumentException("No config chosen");
    }
    return config;
  }

  /**
   * Picks a config from the candidates.
   *
   * @return the chosen config, or null if none fits
   */
  abstract EGLConfig chooseMatchingConfig(EGL10 egl, EGLDisplay display,
      EGLConfig[] configs);

  /**
   * Adjusts the {@code configSpec} appropriately based on the requested
   * OpenGL ES version.
   */
  private int[] adjustConfigSpec(int[] configSpec) {
    if (surfaceView.eglContextClientVersion == 2) {
      int len = configSpec.length;
      int[] newConfigSpec;
      newConfigSpec = new int[len + 2];
      // configSpec must be non-empty and end with EGL_NONE. That last entry is dropped, then the
      // renderable-type pair and a new EGL_NONE are appended. A 13-entry spec (six pairs plus
      // EGL_NONE) becomes 15 entries.
      System.arraycopy(configSpec, 0, newConfigSpec, 0, len-1);
      newConfigSpec[len-1] = 12352;  /* EGL_RENDERABLE_TYPE */
      newConfigSpec[len] = 4;  /* EGL_OPENGL_ES2_BIT */
      newConfigSpec[len+1] = EGL10.EGL_NONE;
      configSpec = newConfigSpec;
    }

    return configSpec;
  }
}
