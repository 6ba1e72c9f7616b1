package com.google.googlenav.ui.view.android;

/**
 * A screen's dialog that the screen may reload in place while it shows; isReady tells whether it
 * can take a reload now.
 */
public interface ReloadableDialog {
  boolean isReady();
}
