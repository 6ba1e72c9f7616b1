// Stand-in for the usage tracker (an analytics service the app reports screen use to): counts the
// uses reported to it.
package com.google.googlenav.android;

public final class Tracker {
  public static final Tracker instance = new Tracker();

  private int count;

  private Tracker() {
  }

  public synchronized void track() {
    count++;
  }
}
