/*
 * Callback that AnchoredListDialog calls with the chosen adapter item after it dismisses itself.
 */
package com.google.android.maps.dalrorio.app;

public interface SelectionListener {
  void onSelected(Object object);
}
