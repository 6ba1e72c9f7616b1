/*
 * The horizontal touch regions that SliderBubbleLayout tracks; NONE means no region applies.
 */
package com.google.googlenav.ui.android;

enum TouchRegion {
  NONE, LEFT, MIDDLE, RIGHT;
}
