/*
 * Callback interface with one method for when something is shown and one for when it is hidden.
 */
package com.google.googlenav.ui.wizard;

public interface VisibilityListener {

  public void onShow();

  public void onHide();
}
