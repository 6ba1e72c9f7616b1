/*
 * Hosts the map's overlay buttons and the helpers around them: an entry animation loaded by
 * initAnimation and played later, pause and resume toggling visibility, margins that follow the
 * action bar's state, and lazy lookup of buttons that may still be ViewStubs. findOrInflateView
 * maps a requested button id to its stub id through getStubId and inflates that stub on first use.
 */
package com.google.googlenav.ui.android;

import com.google.android.apps.maps.R;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.google.googlenav.AppConfig;
import com.google.googlenav.actionbar.ActionBarState;

/**
 * Layout containing the buttons we need to add to the map view.
 */
public class ButtonContainer extends RelativeLayout {

  // Animation to be used to animate button container.
  private Animation animation;

  public ButtonContainer(Context context) {
    super(context);
  }

  public ButtonContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ButtonContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Initialize animations. This must be called before
   * {@link #playEntryAnimation}.
   */
  public void initAnimation(Application application) {
    // Until this runs the animation is null, so playEntryAnimation must come after it.
    animation = AnimationUtils.loadAnimation(application, R.anim.title_bar_out);
  }

  public void playEntryAnimation() {
    startAnimation(animation);
  }

  /** Hides the buttons (keeping their place) until resume. */
  public void pause() {
    // Stops any running entry animation first; INVISIBLE rather than GONE keeps the buttons'
    // layout space, so surrounding views do not shift.
    clearAnimation();
    setVisibility(INVISIBLE);
  }

  public void resume() {
    setVisibility(VISIBLE);
  }

  public void updateMargins() {
    // Example: action bar shown at height 48 with a bottom bar gives top and bottom margins of 48;
    // shown without a bottom bar gives 48 and 0; hidden gives 0 and 0.
    int margin_top = 0;
    int margin_bottom = 0;
    // Assumes the parent gave this view margin-capable layout params; the cast fails otherwise.
    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
    if (ActionBarState.getInstance().isVisible()) {
      margin_top = ActionBarState.getInstance().getHeight();
      if (AppConfig.getInstance().hasBottomActionBar()) {
        margin_bottom = ActionBarState.getInstance().getHeight();
      }
    }

    // Layout params are reapplied only when a margin actually differs, avoiding a layout request
    // on every call.
    if (mlp.topMargin != margin_top || mlp.bottomMargin != margin_bottom) {
      mlp.setMargins(mlp.leftMargin, margin_top, mlp.rightMargin, margin_bottom);
      setLayoutParams(mlp);
    }
  }

  /**
   * Returns the floor picker view, inflating its stub if needed.
   */
  public FloorPickerView getFloorPickerView() {
    View floorPickerStubView =
        findOrInflateView(R.id.floorPicker);
    return (FloorPickerView) floorPickerStubView.findViewById(R.id.floorPickerView);
  }

  public HeaderContainerWrapper getHeaderWrapper() {
    return getHeaderController();
  }

  public HeaderContainerWrapper getHeaderController() {
    if (AppConfig.getInstance().hasActionBar()) {
      // With an action bar the wrapper holds no header container; each call builds a new wrapper.
      return new HeaderContainerWrapper(null);
    } else {
      return new HeaderContainerWrapper((HeaderContainer) findViewById(R.id.header_container));
    }
  }

  /**
   * Find the given view, could be a View or a ViewStub. If ViewStub, return
   * an inflated view. If a view, return the view.
   */
  public View findOrInflateView(int id) {
    View view = findViewById(id);
    if (view == null) {
      int stubId = getStubId(id);
      // ViewStub.inflate replaces the stub in the hierarchy with its layout and returns the
      // inflated view; an id that getStubId does not know throws IllegalArgumentException.
      return ((ViewStub)findViewById(stubId)).inflate();
    }
    return view;
  }

  private static int getStubId(int requestedViewId) {
    switch(requestedViewId) {
      case R.id.button_traffic_toggle:
        return R.id.traffic_schematic_stub;
      case R.id.locationButton:
        return R.id.location_button_stub;
      case R.id.streetViewExitButton:
        return R.id.streetview_exit_button_stub;
      case R.id.exploreFizzyButton:
        return R.id.explore_stub;
      case R.id.gmmTourGuideMicButton:
        return R.id.gmmTourGuideMicButtonStub;
      case R.id.cameraCaptureButton:
        return R.id.cameraCaptureButtonStub;
      case R.id.future_ad_header:
        return R.id.future_ad_header_stub;
      case R.id.twoButtonLayout:
        return R.id.twoButtonLayout_stub;
      case R.id.cancelImageSearchButton:
        return R.id.cancelImageSearchButtonStub;
      case R.id.floorPicker:
        return R.id.floor_picker_stub;
      default:
        throw new IllegalArgumentException("no such view id " + requestedViewId);
    }
  }
}
