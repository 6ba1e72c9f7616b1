package com.google.googlenav.ui.android;

/**
 * Simple listener similar to {@link android.widget.AdapterView.OnItemClickListener OnItemClickListener}.
 */
public interface OnIndexChangedListener {
  /**
   * Receives the index that is now current.
   */
  void onIndexChanged(int newIndex);
}
