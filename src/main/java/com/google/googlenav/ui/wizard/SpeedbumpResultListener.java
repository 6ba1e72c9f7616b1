/*
 * Outcome of a home speedbump check: accepted or declined.
 */
package com.google.googlenav.ui.wizard;

public interface SpeedbumpResultListener {
  public void onAccepted();
  public void onDeclined();
}
