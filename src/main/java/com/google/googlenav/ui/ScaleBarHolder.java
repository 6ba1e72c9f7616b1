/*
 * Holds the single eagerly created ScaleBarOverlay that getInstance returns.
 */
package com.google.googlenav.ui;

class ScaleBarHolder {
  public static ScaleBarOverlay instance = new ScaleBarOverlay();
}
