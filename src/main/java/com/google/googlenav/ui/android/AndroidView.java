/*
 * Turns touch gestures on the map into WizardResult events and dispatches them to the map engine.
 * When vector rendering is on, positions come from TouchTransform objects; otherwise they are raw
 * rounded coordinates. Drawing goes through one reused BufferedCanvas handed to the engine on each
 * onDraw. onDraw also records whether vector rendering is on, and onSelected and onDeselected read
 * that flag. When it is on, they fill the selected region's canvas black, rotate it against the
 * sensor heading, draw into it, and then restore it.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.googlenav.android.Features;
import com.google.googlenav.android.MapContext;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.ScreenRegion;
import com.google.googlenav.ui.SelectionListener;

import drawing.BufferedCanvas;
import event.WizardResult;
import mapevents.MapEventListener;
import mapevents.MapTapEvent;
import mapevents.OverlayTapEvent;
import mapevents.RouteTapEvent;
import sensors.SensorHelper;

/**
 * View for Android devices that forwards touch gestures to the map engine.
 */
public class AndroidView extends BaseAndroidView
    implements MapEventListener, SelectionListener {

  /**
   * These four fields stay null unless the vector feature is on at construction, or until
   * onSelected creates them.
   */
  private SensorHelper sensorHelper;
  private LoadHistoryTask rotationRenderer;

  /**
   * One buffer serves every draw; onDraw swaps in the current canvas before the engine draws.
   */
  private final BufferedCanvas canvasBuffer = new BufferedCanvas(null);

  /**
   * Scroll offset.
   */
  private final Point scrollOffset = new Point();

  /**
   * Transformation of the first event of a gesture.
   */
  private TouchTransform startTouchTransform;

  /**
   * Transformation of the current event of a gesture.
   */
  private TouchTransform currentTouchTransform;

  /**
   * Whether vector graphics are enabled or not.
   */
  private boolean useVectorRendering;

  /**
   * Canvas used by the renderer.
   */
  private Canvas currentCanvas;

  /**
   * Creates a new Android view and binds the touch state to it.
   *
   * @param context The context that the map view is attached to.
   * @param attributes The attributes defining the view to create.
   */
  public AndroidView(Context context, AttributeSet attributes) {
    super(context, attributes);
    setFocusable(true);
    setFocusableInTouchMode(true);
    // setWillNotDraw(false) lets onDraw run even though the view is a container, and the touch
    // state is attached before any events arrive.
    setWillNotDraw(false);

    state.attach(context, this);

    if (Features.VECTOR.isEnabled()) {
      initVectorState();
    }
  }

  /**
   * Binds the view to the map.
   * @param map The map props.
   * @param buttons The button controller.
   */
  public void attach(MapContext map, ButtonContainer buttons) {
    mapView = map;
    keyHandler = new KeyEventHandler(map);
  }

  public void initialize() {
    state.initialize();
  }

  public void pause() {
  }

  public void refresh() {
  }

  public void release() {
  }

  @Override
  public void resume() {
  }

  private void initVectorState() {
    sensorHelper = SensorHelper.getInstance();
    rotationRenderer = new LoadHistoryTask();
    startTouchTransform = new TouchTransform(this);
    currentTouchTransform = new TouchTransform(this);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The flag is recomputed on each draw and read later by onSelected and onDeselected; the tap
    // listener is registered again on every vector draw.
    useVectorRendering = isVectorEnabled();
    if (useVectorRendering) {
      mapView.getMapEngine().setTapListener(this);
    }

    // On a draw that starts with enabled true, the flag is cleared and postScreenDrawn is called.
    // Each later draw that starts with it false calls screenDrawn after the base drawing.
    boolean wasEnabled = enabled;
    if (enabled) {
      enabled = false;
      postScreenDrawn();
    }

    // The buffer must hold the current canvas before super.onDraw so the engine draws onto it.
    canvasBuffer.setCanvas(canvas);
    mapView.getMapEngine().setBuffer(canvasBuffer);
    super.onDraw(canvas);

    if (!wasEnabled) {
      mapView.getScreenListener().screenDrawn();
    }
  }

  private boolean isVectorEnabled() {
    return Features.VECTOR.isEnabled() &&
           mapView.getMapEngine().getPreferences().isVectorEnabled();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean handled = true;
    // When the touch state declines the event, an ACTION_UP is still dispatched as event type 1
    // and reported handled; any other action returns false.
    if (!state.handleTouch(event)) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        dispatchTouch(event, 1, 0, event.getEventTime());
      } else {
        handled = false;
      }
    }

    return handled;
  }

  private void dispatchTouch(MotionEvent event, int eventType, int clicks,
      long time) {
    WizardResult result;
    // In vector mode the position comes from startTouchTransform, which is updated in place for
    // each event.
    if (isVectorEnabled()) {
      startTouchTransform.update(event);
      result = new WizardResult(
          eventType, clicks, startTouchTransform.x, startTouchTransform.y, time,
          null);
    } else {
      result = new WizardResult(
          eventType, clicks, Math.round(event.getX()),
          Math.round(event.getY()), time, null);
    }
    // invalidate after dispatch makes the engine's changes show on the next draw.
    mapView.getMapEngine().dispatch(result);
    invalidate();
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent event) {
    // Single tap, double tap and long press all send event type -1 and differ only in click count
    // (1, 2 and 7). They take their time from the clock rather than the event.
    dispatchTouch(event, -1, 1,
        Config.getInstance().getClock().now());
    return true;
  }

  @Override
  public boolean onDoubleTap(MotionEvent event) {
    dispatchTouch(event, -1, 2,
        Config.getInstance().getClock().now());
    return true;
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent event) {
    // Consumes the event.
    return true;
  }

  @Override
  public boolean onDown(MotionEvent event) {
    // A press sends type 0 and a single tap-up sends type 1, both stamped with the event's own
    // time.
    dispatchTouch(event, 0, 0, event.getEventTime());
    return true;
  }

  @Override
  public void onShowPress(MotionEvent event) {
    // Nothing to do here.
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event) {
    dispatchTouch(event, 1, 0, event.getEventTime());
    return true;
  }

  @Override
  public boolean onScroll(MotionEvent start, MotionEvent stop, float distX,
      float distY) {
    // The interaction is recorded before the null check, so it counts even when the scroll is
    // rejected.
    Features.VECTOR.recordInteraction();
    if (start == null || stop == null) {
      return false;
    }
    WizardResult result;
    if (isVectorEnabled()) {
      startTouchTransform.update(start);
      currentTouchTransform.update(stop);
      // The offset is start minus current. For example, start (100,200) and current (130,180) give
      // (-30,20). The same Point object is reused for every scroll.
      scrollOffset.set(
          startTouchTransform.x - currentTouchTransform.x,
          startTouchTransform.y - currentTouchTransform.y);
      result = new WizardResult(
          2, 0, currentTouchTransform.x,
          currentTouchTransform.y, stop.getEventTime(), scrollOffset);
    } else {
      // The offset is truncated toward zero by the int cast while the position is rounded, so a
      // 10.7 pixel move gives an offset of 10.
      scrollOffset.set(
          (int) (start.getX() - stop.getX()), (int) (start.getY() - stop.getY()));
      result = new WizardResult(2, 0,
          Math.round(stop.getX()), Math.round(stop.getY()),
          stop.getEventTime(), scrollOffset);
    }
    mapView.getMapEngine().dispatch(result);
    invalidate();
    return true;
  }

  @Override
  public void onLongPress(MotionEvent event) {
    dispatchTouch(event, -1, 7,
        Config.getInstance().getClock().now());
  }

  @Override
  public boolean onFling(MotionEvent v1, MotionEvent v2, float x, float y) {
    Features.VECTOR.recordInteraction();
    // The fling is recorded but left unhandled, so it is not dispatched to the engine.
    return false;
  }

  @Override
  public boolean onRouteTap(RouteTapEvent routeTapEvent) {
    return false;
  }

  @Override
  public boolean onMapTap(MapTapEvent mapTapEvent) {
    // The engine decides whether the tap was consumed, and the view redraws either way.
    boolean result = mapView.getMapEngine().handleMapTap(mapTapEvent);
    invalidate();
    return result;
  }

  @Override
  public boolean onOverlayTap(OverlayTapEvent overlayTapEvent) {
    return false;
  }

  @Override
  public void onSelected(ScreenRegion context) {
    if (useVectorRendering) {
      // State is created lazily here when the vector feature was off at construction.
      if (sensorHelper == null) {
        initVectorState();
      }
      // The canvas is kept so onDeselected can hand it back to the buffer after restoring.
      currentCanvas = ((BufferedCanvas)context.getBuffer()).getCanvas();
      currentCanvas.drawARGB(255, 0, 0, 0);
      currentCanvas.save(Canvas.MATRIX_SAVE_FLAG);

      // Rotating by the negative heading around the canvas center counters the device heading; a
      // heading of 90 rotates by -90 degrees.
      final float degrees = -getMapHeading();
      currentCanvas.rotate(degrees, currentCanvas.getWidth() * 0.5F,
          currentCanvas.getHeight() * 0.5F);
      rotationRenderer.draw(currentCanvas);

      ((BufferedCanvas)context.getBuffer()).draw(rotationRenderer);
    }
  }

  final float getMapHeading() {
    // Without an available sensor the heading is 0, so no rotation is applied.
    return !sensorHelper.isAvailable() ? 0 : sensorHelper.getHeading();
  }

  @Override
  public void onDeselected(ScreenRegion context) {
    // The restore here matches the save made in onSelected; both run only while useVectorRendering
    // is true.
    if (useVectorRendering) {
      // Restores the canvas saved in onSelected.
      ((BufferedCanvas)context.getBuffer()).getCanvas().restore();
      ((BufferedCanvas)context.getBuffer()).setCanvas(currentCanvas);
    }
  }
}
