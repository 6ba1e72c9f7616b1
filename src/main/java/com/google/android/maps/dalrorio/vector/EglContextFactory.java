/*
 * Lets the GL view plug in how its EGL context is created for a chosen config and later destroyed.
 */
package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * An interface for customizing the eglCreateContext and eglDestroyContext calls.
 */
public interface EglContextFactory {
  EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig);

  /**
   * Receives a context that an earlier createContext returned.
   */
  void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
}
