package com.google.googlenav.ui.friend;

import android.view.View;

/** Caches references to views from the resource file. */
class ItemViews {
  /**
   * Public fields, set and read directly by the code that binds each row.
   */
  public View iconView;
  public View titleView;
  public View subtitleView;
}
