package com.google.googlenav.mylocationnotifier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * HeaderView that serves as title of the notifier panel.
 */
public class HeaderView extends RelativeLayout {

  private MyLocationNotifierManager manager;

  /**
   * Defaults to true, so an attached manager is deactivated when the header leaves the window
   * unless this is turned off.
   */
  private boolean shouldDeactivateOnDetach = true;

  /**
   * Creates a {@link HeaderView}.
   */
  public HeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // With no manager attached, only the base class cleanup runs.
    if (shouldDeactivateOnDetach && manager != null) {
      manager.deactivate();
    }
    return;
  }

  /**
   * Configures if the manager should be deactivated whenever the {@link HeaderView} is detached
   * from a window. If true, the manager will deactivate on detaching. If false, the application
   * will need to deactivate this via other means.
   *
   * @param shouldDeactivateOnDetach True if the manager should be deactivated on detaching.
   */
  public void setShouldDeactivateOnDetach(boolean shouldDeactivateOnDetach) {
    this.shouldDeactivateOnDetach = shouldDeactivateOnDetach;
  }

  /**
   * Attaches the given manager to the HeaderView. The manager will be deactivated when the
   * HeaderView is displayed and then detached from the window.
   */
  public void setMyLocationNotifierManager(MyLocationNotifierManager manager) {
    // NotifierPanel.show calls this right after buildHeader on every show.
    this.manager = manager;
  }
}
