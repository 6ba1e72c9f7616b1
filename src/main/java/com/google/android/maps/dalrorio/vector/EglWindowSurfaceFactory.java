package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * An interface for customizing the eglCreateWindowSurface and eglDestroySurface calls.
 */
public interface EglWindowSurfaceFactory {
    /**
     * @return null if the surface cannot be constructed.
     */
    EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display,
            EGLConfig config, Object nativeWindow);
    /**
     * Releases a surface returned by createWindowSurface. The default implementation ignores the
     * EGL result.
     */
    void destroyWindowSurface(EGL10 egl, EGLDisplay display,
            EGLSurface surface);
}
