package com.google.googlenav;

/**
 * A label shown with a place: its text, and whether the labelled data is complete.
 */
public class PlaceLabel {
  private final String text;
  private final boolean complete;

  public PlaceLabel(String text, boolean complete) {
    this.text = text;
    this.complete = complete;
  }

  public String getText() {
    return text;
  }

  public boolean isComplete() {
    return complete;
  }
}
