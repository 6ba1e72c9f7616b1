/*
 * Creates and destroys EGL contexts for a GmmGLSurfaceView, asking for the client version held by
 * that view.
 */
package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Default implementation of the context factory.
 *
 */
class DefaultContextFactory implements EglContextFactory {
  /**
   * Holds the attribute key, not a version; the version value comes from surfaceView at creation
   * time.
   */
  private int eglContextClientVersion = 12440;  /* EGL_CONTEXT_CLIENT_VERSION */
  final GmmGLSurfaceView surfaceView;

  DefaultContextFactory(GmmGLSurfaceView surfaceView) {
    this.surfaceView = surfaceView;
  }

  @Override
  public EGLContext createContext(EGL10 egl, EGLDisplay display,
      EGLConfig config) {
    int[] attrib_list = {
        eglContextClientVersion, surfaceView.eglContextClientVersion,
        EGL10.EGL_NONE};

    // A version of 0 passes no attribute list, so EGL uses its defaults. The new context never
    // shares objects with another context.
    return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
        surfaceView.eglContextClientVersion != 0 ? attrib_list : null);
  }

  @Override
  public void destroyContext(EGL10 egl, EGLDisplay display,
      EGLContext context) {
    // A failed destroy is not thrown here; it is passed with the EGL error code to
    // EmptyHistorySection.reportEglError.
    if (!egl.eglDestroyContext(display, context)) {
      EmptyHistorySection.reportEglError("eglDestroyContex", egl.eglGetError());
    }
  }
}
