/*
 * Callbacks for when a ScreenRegion is selected or deselected.
 */
package com.google.googlenav.ui;

public interface SelectionListener {

  void onSelected(ScreenRegion layer);
  
  void onDeselected(ScreenRegion layer);
}
