package com.google.googlenav.ui.view.android;

import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.MapOption;

/** An options panel's state for a screen: the options (with their chosen values) it shows. */
public class OptionsView {
  private final ParentScreen screen;
  private final MapOption options;

  public OptionsView(ParentScreen screen, MapOption options) {
    this.screen = screen;
    this.options = options;
  }

  public ParentScreen getScreen() {
    return screen;
  }

  public MapOption getOptions() {
    return options;
  }
}
