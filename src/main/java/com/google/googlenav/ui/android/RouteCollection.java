package com.google.googlenav.ui.android;

/**
 * The size label of the area selection rectangle: its text, text colour and styles, which the
 * size estimate (a LabelSource) sets; refresh asks whoever draws it to draw it again.
 */
public class RouteCollection {
  public static final int PRIMARY_NORMAL = 0;
  public static final int PRIMARY_ERROR = 1;
  public static final int PRIMARY_WARNING = 2;
  public static final int PRIMARY_DONE = 3;
  public static final int SECONDARY_NORMAL = 0;
  public static final int SECONDARY_ERROR = 1;
  public static final int SECONDARY_WARNING = 2;
  public static final int SECONDARY_DONE = 3;

  public volatile String text;
  public volatile int textColor;
  public volatile int primaryStyle;
  public volatile int secondaryStyle;
  /** Set when a field changed since the label was last drawn. */
  public volatile boolean changed;
  /** Whether the estimate is final. */
  public volatile boolean complete;
  /** Set once a warning shows; the done text does not replace it. */
  public volatile boolean warningShown;

  private volatile Runnable onRefresh;

  /** What draws the label again when it changes. */
  public void setOnRefresh(Runnable onRefresh) {
    this.onRefresh = onRefresh;
  }

  public void refresh() {
    Runnable r = onRefresh;
    if (r != null) {
      r.run();
    }
  }
}
