/*
 * Creates and destroys EGL window surfaces with no extra attributes.
 */
package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Default implementation of a window surface factory.
 *
 */
class DefaultWindowSurfaceFactory implements EglWindowSurfaceFactory {

  @Override
  public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display,
      EGLConfig config, Object nativeWindow) {
    EGLSurface result = null;
    // An IllegalArgumentException from EGL is swallowed so that callers get null, as
    // EglWindowSurfaceFactory documents.
    try {
      result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
    } catch (IllegalArgumentException e) {
      // The surface cannot be created; null is returned.
    }
    return result;
  }

  @Override
  public void destroyWindowSurface(EGL10 egl, EGLDisplay display,
      EGLSurface surface) {
    // The boolean result of eglDestroySurface is ignored.
    egl.eglDestroySurface(display, surface);
  }
}
