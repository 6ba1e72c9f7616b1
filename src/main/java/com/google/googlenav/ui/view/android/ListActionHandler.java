package com.google.googlenav.ui.view.android;

import com.google.googlenav.ui.ParentScreen;

/**
 * Sends the clicks of a list's rows (text, item, action and star clicks) to the list's screen and
 * keeps the state of the star toggle (action 1400).
 */
public class ListActionHandler {
  final ParentScreen listener;
  boolean checked;

  public ListActionHandler(ParentScreen listener, boolean checked) {
    this.listener = listener;
    this.checked = checked;
  }
}
