/*
 * Replays recorded UI actions, key events and touch events against the navigation screen. Each
 * handler posts a runnable to the controller, and the private dispatch method called from that
 * runnable either maps a named action to a controller call or sends input events to a view, the
 * activity or a named dialog. Camera events are not supported and throw. A missing target view or
 * dialog throws IllegalStateException from inside the posted runnable.
 */
package app.playback;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import util.AppUtils;

import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.NavigationController;
import com.google.android.maps.dalrorio.app.ViewFinder;

public class EventPlayer implements UiEventListener {

  private final NavigationController controller;

  private final NavigationActivity activity;

  public EventPlayer(NavigationController controller, NavigationActivity activity) {
    this.controller = controller;
    this.activity = activity;
  }

  @Override
  public void handleUiEvent(final LoadBitmapTask uiAction) {
    // Because dispatch runs inside the posted runnable, any exception it throws is raised when
    // that runnable runs, not in this caller.
    controller.post(new Runnable() {
      @Override public void run() {
        dispatchUiAction(uiAction);
      }
    });
  }

  @Override
  public void handleKeyEvent(final ScaleMapper keyEvent) {
    controller.post(new Runnable() {
      @Override public void run() {
        dispatchKeyEvents(keyEvent);
      }
    });
  }

  @Override
  public void handleTouchEvent(final LoadHistoryTask touchEvent) {
    controller.post(new Runnable() {
      @Override public void run() {
        dispatchTouchEvents(touchEvent);
      }
    });
  }

  @Override
  public void handleCameraEvent(CameraEvent cameraEvent) {
    throw new UnsupportedOperationException();
  }

  /**
   * Matches the action name against fixed strings; an unknown name is logged under the tag
   * FullUIEventPlayer and otherwise ignored, and a null name reaches that log too, since each
   * equals call is made on the literal.
   */
  private void dispatchUiAction(LoadBitmapTask uiAction) {
    String name = uiAction.getAction();
    if ("mute".equals(name)) {
      // setMuted receives the opposite of isOn(), so an action that is on turns muting off.
      controller.setMuted(!uiAction.isOn());
    } else if ("compassButton".equals(name)) {
      controller.onCompassClicked();
    } else if ("back".equals(name)) {
      controller.onBackPressed();
    } else if ("routeOverview".equals(name)) {
      controller.routeOverview();
    } else if ("layers".equals(name)) {
      // The clear flag comes from the action's named boolean argument.
      controller.showLayers(uiAction.getBoolean("clear"));
    } else if ("viewList".equals(name)) {
      controller.showList();
    } else if ("viewTraffic".equals(name)) {
      controller.setTrafficVisible(uiAction.isOn());
    } else if ("backToLocation".equals(name)) {
      controller.backToLocation();
    } else if ("viewSatellite".equals(name)) {
      controller.setSatelliteVisible(uiAction.isOn());
    } else if ("zoomIn".equals(name)) {
      controller.zoomIn();
    } else if ("zoomOut".equals(name)) {
      controller.zoomOut();
    } else if ("showStreetView".equals(name)) {
      controller.showStreetView();
    } else if ("routeAroundTrafficOverview".equals(name)) {
      controller.routeAroundTrafficOverview();
    } else if ("routeAroundTrafficConfirm".equals(name)) {
      controller.routeAroundTrafficConfirm();
    } else if ("routeAroundTrafficCancel".equals(name)) {
      controller.routeAroundTrafficCancel();
    } else if ("routeAroundTrafficTimeout".equals(name)) {
      controller.routeAroundTrafficTimeout();
    } else {
      AppUtils.log("FullUIEventPlayer", "Unhandled Action: " + name);
    }
  }

  /**
   * Routing: with no dialog name, keys go to the view with the given id or, with no id, to the
   * activity; with a dialog name they go to that dialog.
   */
  private void dispatchKeyEvents(ScaleMapper keyEvent) {
    if (keyEvent.getDialogName() == null) {
      if (keyEvent.getViewId() != null) {
        View dstView = ViewFinder.findView(activity, keyEvent.getViewId());
        if (dstView == null) {
          throw new IllegalStateException("FAIL: Unable to find view: " + keyEvent.getViewId());
        }
        // Focus is requested before dispatch so the target view is focused while it receives the
        // keys.
        dstView.requestFocus();
        for (KeyEvent event : keyEvent.getKeyEvents()) {
          dstView.dispatchKeyEvent(event);
        }
      } else {
        for (KeyEvent event : keyEvent.getKeyEvents()) {
          activity.dispatchKeyEvent(event);
        }
      }
    } else {
      Dialog dialog = activity.getDialogManager().findDialog(keyEvent.getDialogName());
      if (dialog == null) {
        throw new IllegalStateException("Unable to deliver event to dialog: " +
                                               keyEvent.getDialogName());
      }
      for (KeyEvent event : keyEvent.getKeyEvents()) {
        dialog.dispatchKeyEvent(event);
      }
    }
  }

  private void dispatchTouchEvents(LoadHistoryTask touchEvent) {
    // Motion events are obtained once from the activity, and the same array goes to whichever
    // target is chosen.
    MotionEvent[] motionEvents = touchEvent.getMotionEvents(activity);
    if (touchEvent.getDialogName() == null) {
      for (MotionEvent event : motionEvents) {
        activity.dispatchTouchEvent(event);
      }
    } else {
      Dialog dialog = activity.getDialogManager().findDialog(touchEvent.getDialogName());
      if (dialog == null) {
        throw new IllegalStateException("Unable to deliver event to dialog: " +
                                               touchEvent.getDialogName());
      }
      for (MotionEvent event : motionEvents) {
        dialog.dispatchTouchEvent(event);
      }
    }
  }
}
