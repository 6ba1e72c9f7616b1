/*
 * A mutable holder for a priority plus a label and detail string, with public fields and no
 * behavior.
 */
package com.google.googlenav.ui.android;

public class TextInfo {
  public int priority;
  public String label;
  public String detail;
}
