/*
 * Callback interface whose single method signals that an action finished.
 */
package com.google.googlenav.ui.view;

public interface ActionCallback {
  public void onComplete();
}
