package com.google.googlenav.intersectionexplorer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * This overlay is added to the view to capture touch / hover events. 
 * Gestures are detected in eight directions, plus the left and right screen edges.
 */
public class GestureOverlay extends View {
  private GestureListener listener = null;
  private int minimumRadius = 30;
  private GestureDirection direction;
  private double downX;
  private double downY;
  private boolean edgeLatched = false;
  private int leftEdge;
  private int rightEdge;
  private int testWidth;
  
  public GestureOverlay(Context context) {
    super(context);
    testWidth = 0;
  }
  
  public GestureOverlay(Context context, GestureListener listener) {
    super(context);
    this.listener  = listener;
    testWidth = 0;
  }
  
  public void setGestureListener(GestureListener listener) {
    this.listener = listener;
  }
  
  public void setMinimumRadius(int radius) {
    minimumRadius  = radius;
  }
  
  @Override
  public boolean onHoverEvent(MotionEvent event) {
    return onTouchEvent(event);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();
    float x = event.getX();
    float y = event.getY();
    GestureDirection gesture = GestureDirection.UNKNOWN;
    boolean fireEvent = false;
    boolean directionChanged = false;
    switch(action) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_HOVER_ENTER:
        
        downX = x;
        downY = y;
        leftEdge = viewWidth() / 7;
        rightEdge = viewWidth() - viewWidth() / 7;
        if (x < leftEdge) {
          direction = GestureDirection.EDGELEFT;
          edgeLatched  = true;
        } else if (x > rightEdge) {
          direction = GestureDirection.EDGERIGHT;
          edgeLatched  = true;
        } else {
          direction = GestureDirection.CENTER;
          edgeLatched  = false;
        }
        if (listener != null) {
          listener.onGestureStart(direction);
        }
        break;
      default:
        GestureDirection oldDirection = direction;
        direction = directionAt(x, y);
        
        // If the touch didn't move to another direction then consider the old direction still valid.
        if (direction == GestureDirection.UNKNOWN) {
          direction = oldDirection;
        } else if (oldDirection != direction) {
          // The gesture has changed directions without the touch going up. Fire a move gesture.
          fireEvent = true;
          directionChanged = true;
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_HOVER_EXIT:
        oldDirection = direction;
        direction = directionAt(x, y);
        if (direction == GestureDirection.UNKNOWN) {
          direction = oldDirection;
        }
        fireEvent = true;
        break;
    }

    // Notify the listener of a direction change or of the end of the gesture.
    if (fireEvent && listener != null) {
      if (directionChanged) {
        listener.onGestureDirectionChanged(direction);
      } else {
        listener.onGestureCompleted(direction);
      }
    }
    return true;
  }
  
  
  
  /**
   * Computes which of the principle directions the angle described by the down point and the
   * given point is closest to.
   */
  private GestureDirection directionAt(double x, double y) {
    float minRadius = minimumRadius;
    if (edgeLatched) {
      if (x < leftEdge && downX < leftEdge) {
        return GestureDirection.EDGELEFT;
      } else if (x > rightEdge && downX > rightEdge) {
        return GestureDirection.EDGERIGHT;
      } else {
        edgeLatched  = false;
      }
    }
    double dx = downX - x;
    double dy = downY - y;
    GestureDirection gesture = GestureDirection.UNKNOWN;
    double distance = Math.sqrt(dx * dx + dy * dy);
    if (distance < minRadius) {
      // If the angle is less than a certain radius from the start then the touch hasn't travelled.
      gesture = GestureDirection.CENTER;
    } else {
      double angle = Math.atan2(dy, dx);
      double directionVariance = Math.PI / 12.0;
      // Figure out which direction the angle given is closest to, and if that closeness is less
      // than the directionVariance specified then return that direction.
      if (Math.abs(angle - 0.0) < directionVariance) {
        gesture = GestureDirection.LEFT;
      } else if (Math.abs(angle - Math.PI / 4.0) < directionVariance) {
        gesture = GestureDirection.UPLEFT;      
      } else if (Math.abs(angle - Math.PI / 2.0) < directionVariance) {
        gesture = GestureDirection.UP;
      } else if (Math.abs(angle - 3.0 * Math.PI / 4.0) < directionVariance) {
        gesture = GestureDirection.UPRIGHT;
      } else if (Math.abs(angle - -3.0 * Math.PI / 4.0) < directionVariance) {
        gesture = GestureDirection.DOWNRIGHT;
      } else if (Math.abs(angle - -Math.PI / 2.0) < directionVariance) {
        gesture = GestureDirection.DOWN;
      } else if (Math.abs(angle - -Math.PI / 4.0) < directionVariance) {
        gesture = GestureDirection.DOWNLEFT;
      } else if (angle > Math.PI - directionVariance || angle < -Math.PI + directionVariance){
        gesture = GestureDirection.RIGHT;
      }
    }
        
    return gesture;
  }
  
  /** Override this method for testing. */
  public int viewWidth() {
    if (testWidth != 0) {
      return testWidth;
    }
    return super.getWidth();
  }
  
  public void setTestWidth(int width) {
    testWidth  = width;
  }
}
