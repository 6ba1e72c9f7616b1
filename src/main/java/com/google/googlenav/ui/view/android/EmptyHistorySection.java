package com.google.googlenav.ui.view.android;

/**
 * Told when a CheckableContainer is checked or unchecked.
 */
interface EmptyHistorySection {
  void onCheckedChanged(CheckableContainer buttonView, boolean isChecked);
}
