package com.google.googlenav.ui.android;

/**
 * How a FlowLayout ends its last allowed line (the layout attribute lastElementStyle names the
 * constant): NONE lays the children out in order and drops what does not fit.
 */
public enum CheckinItem {
  NONE
}
