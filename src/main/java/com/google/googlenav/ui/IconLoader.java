package com.google.googlenav.ui;

import batch.BatchSender;

/** Where a list's place rows get their icons: the icon cache and the UI's icon factory. */
public class IconLoader {
  private final BatchSender cache;
  private final MapContext iconFactory;

  public IconLoader(BatchSender cache, MapContext iconFactory) {
    this.cache = cache;
    this.iconFactory = iconFactory;
  }
}
