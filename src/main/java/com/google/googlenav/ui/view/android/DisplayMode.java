package com.google.googlenav.ui.view.android;

/**
 * Where a list is displayed.
 */
enum DisplayMode {
  /**
   * Each constant names a place where a list can be shown.
   */
  DIALOG,
  MAP;
}
