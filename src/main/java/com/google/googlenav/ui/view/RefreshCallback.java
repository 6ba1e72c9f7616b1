/*
 * Callback interface with a single onRefresh method.
 */
package com.google.googlenav.ui.view;

public interface RefreshCallback {
  public void onRefresh();
}
