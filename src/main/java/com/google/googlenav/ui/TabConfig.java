package com.google.googlenav.ui;

/** How a TabChangeAdapter shows its tabs: the first tab shown. */
public class TabConfig {
  public final int firstTab;

  public TabConfig(int firstTab) {
    this.firstTab = firstTab;
  }
}
