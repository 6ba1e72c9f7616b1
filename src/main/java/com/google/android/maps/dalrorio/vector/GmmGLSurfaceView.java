/*
 * Hosts OpenGL drawing in a SurfaceView by passing surface and lifecycle events to a separate
 * render thread. The config chooser, context factory, window surface factory and client version
 * must be set before setRenderer; after it those setters throw. setRenderer fills in defaults for
 * any of the three EGL helpers still null and starts the thread. Detaching asks the thread to exit
 * unless the context is kept, and reattaching starts a fresh thread carrying the old render mode.
 */
package com.google.android.maps.dalrorio.vector;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;

public class GmmGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
  static final CheckinItem sharedCheckinItem = new CheckinItem();
  NoCheckinsSection glWrapper;
  CheckinItemAdapter renderer;
  EglConfigChooser2 eglConfigChooser;
  EglContextFactory eglContextFactory;
  int debugFlags;
  EglWindowSurfaceFactory eglWindowSurfaceFactory;
  int eglContextClientVersion;
  boolean preserveEGLContextOnPause;
  /**
   * Null until setRenderer, so methods that forward to it need setRenderer called first.
   */
  private CountLabel renderThread;
  private boolean detached;
  private boolean keepEglContextOnDetach;
  /**
   * The render thread is given this weak reference rather than the view itself.
   */
  private final WeakReference thisWeakRef = new WeakReference(this);

  public GmmGLSurfaceView(Context paramContext)
  {
    super(paramContext);
    init();
  }

  public GmmGLSurfaceView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }

  /**
   * Asks a still-existing render thread to exit when the view is collected.
   */
  @Override
  protected void finalize()
    throws Throwable
  {
    try
    {
      if (this.renderThread != null)
        this.renderThread.requestExit();
    }
    finally
    {
      super.finalize();
    }
  }

  private void init()
  {
    SurfaceHolder localSurfaceHolder = getHolder();
    localSurfaceHolder.addCallback(this);
    // Older platforms need the surface format set explicitly (4 is RGB_565).
    if (Build.VERSION.SDK_INT < 9)
      localSurfaceHolder.setFormat(4);
  }

  public void setGLWrapper(NoCheckinsSection paramNoCheckinsSection)
  {
    this.glWrapper = paramNoCheckinsSection;
  }

  public void setDebugFlags(int paramInt)
  {
    this.debugFlags = paramInt;
  }

  public void setPreserveEGLContextOnPause(boolean paramBoolean)
  {
    this.preserveEGLContextOnPause = paramBoolean;
  }

  public void setKeepEglContextOnDetach(boolean paramBoolean)
  {
    this.keepEglContextOnDetach = paramBoolean;
    // Turning the flag off while already detached stops the live thread now, because
    // onDetachedFromWindow has already let it run on.
    if ((!paramBoolean) && (this.detached) && (this.renderThread != null) && (!this.renderThread.hasExited()))
      this.renderThread.requestExit();
  }

  public void setRenderer(CheckinItemAdapter paramCheckinItemAdapter)
  {
    checkRenderThreadState();
    if (this.eglConfigChooser == null)
      this.eglConfigChooser = new EmptyPlaceholder(this, true);
    if (this.eglContextFactory == null)
      this.eglContextFactory = new DefaultContextFactory(this);
    if (this.eglWindowSurfaceFactory == null)
      this.eglWindowSurfaceFactory = new DefaultWindowSurfaceFactory();
    this.renderer = paramCheckinItemAdapter;
    // Each call that gets this far creates and starts one thread; a second call throws in
    // checkRenderThreadState.
    this.renderThread = new CountLabel(this.thisWeakRef);
    this.renderThread.start();
  }

  public void setEGLContextFactory(EglContextFactory paramEglContextFactory)
  {
    checkRenderThreadState();
    this.eglContextFactory = paramEglContextFactory;
  }

  public void setEGLWindowSurfaceFactory(EglWindowSurfaceFactory paramEglWindowSurfaceFactory)
  {
    checkRenderThreadState();
    this.eglWindowSurfaceFactory = paramEglWindowSurfaceFactory;
  }

  public void setEGLConfigChooser(EglConfigChooser2 paramEglConfigChooser)
  {
    checkRenderThreadState();
    this.eglConfigChooser = paramEglConfigChooser;
  }

  public void setEGLConfigChooser(boolean paramBoolean)
  {
    setEGLConfigChooser(new EmptyPlaceholder(this, paramBoolean));
  }

  public void setEGLConfigChooser(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
  {
    setEGLConfigChooser(new ComponentSizeChooser(this, paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramInt6));
  }

  public void setEGLContextClientVersion(int paramInt)
  {
    checkRenderThreadState();
    this.eglContextClientVersion = paramInt;
  }

  public void setRenderMode(int paramInt)
  {
    this.renderThread.setRenderMode(paramInt);
  }

  public void requestRender()
  {
    this.renderThread.requestRender();
  }

  @Override
  public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    this.renderThread.onSurfaceCreated();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    this.renderThread.onSurfaceDestroyed();
  }

  /**
   * Only the new width and height are passed on; the format argument is dropped.
   */
  @Override
  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
    this.renderThread.onSurfaceResized(paramInt2, paramInt3);
  }

  public void onPause()
  {
    this.renderThread.onPause();
  }

  public void onResume()
  {
    this.renderThread.onResume();
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Restarts only after a detach with a renderer set, and only if no live thread remains, e.g.
    // one kept running by keepEglContextOnDetach.
    if ((this.detached) && (this.renderer != null) && ((this.renderThread == null) || (this.renderThread.hasExited())))
    {
      // Mode 1 is not set on the new thread; any other mode of the exited thread is copied over.
      int n = 1;
      if (this.renderThread != null)
        n = this.renderThread.getRenderMode();
      this.renderThread = new CountLabel(this.thisWeakRef);
      if (n != 1)
        this.renderThread.setRenderMode(n);
      this.renderThread.start();
    }
    this.detached = false;
  }

  @Override
  protected void onDetachedFromWindow()
  {
    // Keeping the context leaves the thread running across detach and reattach.
    if ((!this.keepEglContextOnDetach) && (this.renderThread != null))
      this.renderThread.requestExit();
    this.detached = true;
    super.onDetachedFromWindow();
  }

  /**
   * Guards every setter that has to run before the render thread exists.
   */
  private void checkRenderThreadState()
  {
    if (this.renderThread != null)
      throw new IllegalStateException("setRenderer has already been called for this instance.");
  }
}
