package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.LayoutInfo;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.view.android.ViewDialog;

import event.WizardEvent;
import event.WizardResult;
import geo.LatLng;

/**
 * WizardStep represents one step in a wizard workflow.
 */
public abstract class WizardStep implements ParentScreen {

  /**
   * Reference to the ActivityHost instance which is owning this step.
   */
  protected final ActivityHost controller;

  protected final MapContext manager;

  /**
   * Indicates whether this WizardStep is active or not.
   */
  protected boolean active;

  /**
   * Indicates which layout state to use when entering this screen.
   */
  protected int mode = 3;

  /**
   * View for this wizard step.
   */
  protected ViewDialog view;

  /**
   * Constructor is protected since WizardSteps should not be created externally.
   */
  protected WizardStep(ActivityHost c) {
    controller = c;
    manager = MapContext.getInstance();
  }

  public void onLayoutChanged(LayoutInfo newLayout) {
  }

  public void onLayoutRestored(LayoutInfo newLayout) {
  }

  /**
   * Default handler for events to the map. By default, events are not consumed.
   */
  @Override
  public boolean onEvent(int type, int action, Object eventObj) {
    return false;
  }

  /**
   * Exits this step on an event of type 8.
   */
  public int onKeyEvent(WizardEvent event) {
    int eventType = event.getType();
    // Only event type 8 exits this step and returns 1. Every other type returns 3 without side
    // effects.
    if (eventType == 8) {
      exit();
      return 1;
    }
    return 3;
  }

  public int onKeyUp(WizardEvent event) {
    return 3;
  }

  /**
   * Gesture handler.
   */
  public int onGesture(WizardResult result) {
    return 4;
  }

  /**
   * Called on current location update.
   */
  public int onLocation(LatLng latlng) {
    return 3;
  }

  /**
   * Enters the WizardStep, showing the view for this WizardStep.
   */
  public final void enter() {
    // active is set first, so the controller callback and showView already see an active step.
    // refreshUi runs last so it reflects the new view.
    active = true;
    if (controller != null) {
      controller.onStepEntered(this);
    }
    showView();
    if (controller != null) {
      controller.refreshUi();
    }
  }

  /**
   * Exits the WizardStep, hiding the view for this WizardStep.
   */
  public final void exit() {
    // active is cleared before hideView, so clicks during teardown are ignored. The controller is
    // told only after the view is gone.
    active = false;
    hideView();
    if (controller != null) {
      controller.onStepExited(this);
    }
  }

  /**
   * Defines which layout mode to use.
   */
  public int getLayoutMode() {
    return 0;
  }

 /**
  * Exits this step and then re-enters it, invoking the entering and exiting callbacks.
  */
  public void restart() {
    // hideView may clear step state. Subclasses that need that state across a restart save it
    // around this pair, as ItemWizardStep and ActionBarWizardStep do.
    exit();
    enter();
  }

  /**
   * Shows the view for this WizardStep.
   */
  protected void showView() {
    if (view != null) {
      view.show();
    }
  }

  /**
   * Hides the view for this WizardStep.
   */
  protected void hideView() {
    if (view != null) {
      // view is nulled after dismissing, so a later showView shows nothing until a subclass
      // assigns a new view.
      view.dismiss();
      view = null;
    }
  }

  public void onResume() {
  }

  public void onPause() {
  }

  /**
   * Returns whether this WizardStep is safe to exit.
   */
  public boolean canExit() {
    // Only a BaseDialog view can block exiting. Any other view, or no view, allows it.
    if (view instanceof BaseDialog) {
      BaseDialog baseDialog = (BaseDialog) view;
      return baseDialog.isDismissable();
    }
    return true;
  }

  /**
   * Returns whether this WizardStep is active.
   */
  public boolean isActive() {
    return active;
  }

  public boolean isFullScreen() {
    // Modes 1 and 2 count as full screen, while the default mode 3 does not.
    return mode == 1 || mode == 2;
  }

  public boolean isBackHandled() {
    return false;
  }

  // Dialog sizing parameters
  public int getPreferredWidth() {
    return 0;
  }

  public int getPreferredHeight() {
    return 0;
  }

  public int getContentWidth() {
    return 0;
  }

  public int getContentHeight() {
    return 0;
  }

  /**
   * Given a left or right swipe, returns true if the view can handle it.
   */
  public boolean handleSwipe(boolean left) {
    return false;
  }

  public boolean isScrollable() {
    return false;
  }

  protected int getTheme() {
    return 0;
  }

  @Override
  public void onBack() {
    // Hands event type 1 with no event object to the controller.
    controller.handleEvent(1, (WizardEvent) null);
  }

  public String getTitle() {
    return null;
  }

  /** Goes back from this step; by default the same as back. */
  void goBack() {
    onBack();
  }

  /** Loads this step again; by default it leaves and enters again. */
  public void reload() {
    restart();
  }

  /** Ends this step. */
  public void finish() {
    exit();
  }

  /** The step's work is done: it ends. */
  public void complete() {
    finish();
  }
}
