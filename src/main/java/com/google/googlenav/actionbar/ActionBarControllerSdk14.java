package com.google.googlenav.actionbar;

/** The action bar's modes: normal, and done (a layer's action stands for the up button). */
public final class ActionBarControllerSdk14 {
  public static final int MODE_NORMAL = 0;
  public static final int MODE_DONE = 1;

  private ActionBarControllerSdk14() {
  }
}
