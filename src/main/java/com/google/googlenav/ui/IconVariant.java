/*
 * Four icon variants; fromFlags(true, false), for example, gives GHOSTED.
 */
package com.google.googlenav.ui;

enum IconVariant {
  REGULAR, GHOSTED, LOW_DPI_VM, GHOSTED_LOW_DPI_VM;
  
  public static IconVariant fromFlags(boolean lowDpiVm, boolean dpi) {
    return lowDpiVm ? (dpi ? GHOSTED_LOW_DPI_VM : GHOSTED) : (dpi ? LOW_DPI_VM : REGULAR);
  }
}
