package com.google.googlenav.intersectionexplorer;

/**
 * Turns the gesture overlay's gestures into moves through the explorer's model. A stroke in one
 * of the eight directions points to the road leaving that way and tells its distance; lifting
 * the finger goes there. A tap tells where the user is; a stroke on the left edge goes back to
 * the user's own location, one on the right edge shows the current intersection on the map.
 */
class GestureHandler implements GestureListener {
  private final IntersectionExplorer explorer;

  GestureHandler(IntersectionExplorer explorer) {
    this.explorer = explorer;
  }

  @Override
  public void onGestureStart(GestureDirection direction) {
    vibrate(IntersectionExplorer.vibrateTick);
  }

  @Override
  public void onGestureDirectionChanged(GestureDirection direction) {
    CompassDirection compass = (CompassDirection) explorer.compassDirections.get(direction);
    if (compass == null) {
      return;
    }
    IntersectionNode target = explorer.locationModel.aim(compass.bearing);
    if (target != null) {
      vibrate(IntersectionExplorer.vibrateMedium);
      explorer.announceDistance(target);
    } else {
      vibrate(IntersectionExplorer.vibrateTickAlt);
    }
  }

  @Override
  public void onGestureCompleted(GestureDirection direction) {
    switch (direction) {
      case CENTER:
        explorer.announceCurrentLocation(false);
        break;
      case EDGELEFT:
        explorer.goToCurrentLocation();
        break;
      case EDGERIGHT:
        explorer.navigateToLocation();
        break;
      case UNKNOWN:
        break;
      default:
        if (explorer.locationModel.advance()) {
          vibrate(IntersectionExplorer.vibrateLong);
          explorer.announceCurrentLocation(false);
        } else {
          vibrate(IntersectionExplorer.vibrateShort);
        }
        break;
    }
  }

  private void vibrate(long[] pattern) {
    if (explorer.vibrator != null) {
      explorer.vibrator.vibrate(pattern, -1);
    }
  }
}
