/*
 * Holds the map view's shared plumbing: key events go to an optional KeyEventHandler, touch events
 * go to a listener kept outside the framework, size changes fan out to registered
 * SizeChangeListeners, and each finished frame is reported to the map context's render controller.
 * Subclasses supply the lifecycle methods and must set mapView before the first draw, since
 * nothing here assigns it.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.googlenav.android.MapContext;
import com.google.googlenav.common.util.ThreadChecks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Map view centric view implementation details shared between various
 * implementations.
 */
public abstract class BaseAndroidView extends RelativeLayout {

  protected MapContext mapView;

  protected final viewstate.ViewState state;

  protected boolean enabled = true;

  /**
   * Guarded by this object's monitor: add, remove and the size-change loop all lock it, so the
   * list is never changed while it is being iterated.
   */
  private List sizeListeners = new ArrayList();

  protected final Context context;

  protected KeyEventHandler keyHandler;

  protected BaseAndroidView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    state = new viewstate.ViewState();
  }

  public abstract void initialize();

  public abstract void attach(MapContext mapContext, ButtonContainer buttonContainer);

  public abstract void refresh();

  public abstract void release();

  public abstract void pause();

  public abstract void resume();

  /**
   * Post the screen drawn runnable.
   */
  protected void postScreenDrawn() {
    // Posting queues the notification on the UI thread to run after the current pass, instead of
    // running it inside the caller.
    post(new ScreenDrawnRunnable(this));
  }

  /* (non-Javadoc)
   * @see android.view.View#onKeyDown(int, android.view.KeyEvent)
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // With no handler the key is reported as unhandled, so the framework passes it on.
    return (keyHandler == null) ? false : keyHandler.onKeyDown(keyCode, event);
  }

  /* (non-Javadoc)
   * @see android.view.View#onKeyMultiple(int, int, android.view.KeyEvent)
   */
  @Override
  public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
    return (keyHandler == null) ? false : keyHandler.onKeyMultiple(keyCode, repeatCount, event);
  }

  /* (non-Javadoc)
   * @see android.view.View#onKeyUp(int, android.view.KeyEvent)
   */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return (keyHandler == null) ? false : keyHandler.onKeyUp(keyCode, event);
  }

  private OnTouchListener touchListener;

  @Override
  public void setOnTouchListener(OnTouchListener listener) {
    this.touchListener = listener;
    // dispatchTouchEvent already calls the stored listener, so it is kept out of the framework.
    super.setOnTouchListener(null);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The listener sees each event before any child does; returning true consumes it, so children
    // and the default handling never receive it.
    if (touchListener != null && touchListener.onTouch(this, event)) {
      return true;
    }
    return super.dispatchTouchEvent(event);
  }

  /**
   * On dispatch draw.
   */
  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    // Runs after the children have drawn, so the frame-drawn signal follows a complete frame;
    // throws if mapView was never set.
    mapView.getRenderController().onFrameDrawn();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    synchronized (this) {
      for (Iterator it = sizeListeners.iterator(); it.hasNext();) {
        // Listeners are notified in the order they were added; one registered twice is called
        // twice, and a remove drops only one copy.
        SizeChangeListener listener = (SizeChangeListener) it.next();
        listener.onSizeChanged(w, h);
      }
    }
  }

  public synchronized void addSizeListener(SizeChangeListener listener) {
    sizeListeners.add(listener);
  }

  public synchronized void removeSizeListener(SizeChangeListener listener) {
    sizeListeners.remove(listener);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  public void onPause() {
  }

  public void onResume() {
  }

  public void onStart() {
  }

  public void onStop() {
  }

  /**
   * Enable/disable longpress behavior for testing.
   */
  public void setIsLongpressEnabledForTest(boolean enable) {
    // Must run on the UI thread, and works only when this view is an AndroidVectorView, because of
    // the cast that follows.
    ThreadChecks.checkUiThread();
    ((AndroidVectorView) this).getMapController()
        .getGestureController().setLongpressEnabled(enable);
  }
}
