package com.google.googlenav.actionbar;

import android.app.ActionBar;
import android.app.Activity;

import com.google.googlenav.ui.MapContext;

/** The state of the main screen's action bar: whether it shows, and its height. */
public class ActionBarState {
  private static final ActionBarState INSTANCE = new ActionBarState();

  public static ActionBarState getInstance() {
    return INSTANCE;
  }

  private ActionBar getActionBar() {
    Activity activity = MapContext.getInstance().getActivity();
    return activity == null ? null : activity.getActionBar();
  }

  /** Whether the action bar is showing over the screen. */
  public boolean isVisible() {
    ActionBar bar = getActionBar();
    return bar != null && bar.isShowing();
  }

  /** Whether the action bar is showing; the same as isVisible. */
  public boolean isShowing() {
    return isVisible();
  }

  /** Titles the main screen's action bar. */
  public void setTitle(String title) {
    ActionBar bar = getActionBar();
    if (bar != null) {
      bar.setTitle(title);
    }
  }

  /** The action bar's height in pixels, 0 without one. */
  public int getHeight() {
    ActionBar bar = getActionBar();
    return bar == null ? 0 : bar.getHeight();
  }
}
