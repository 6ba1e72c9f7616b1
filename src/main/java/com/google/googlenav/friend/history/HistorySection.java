/*
 * Base for a history section: a title, binding into a content view, an optional refresh, and
 * equality each subclass must define.
 */
package com.google.googlenav.friend.history;

import android.view.View;

public abstract class HistorySection {

  public abstract String getTitle();

  public abstract void bind(View contentView);

  public void refresh() {}

  @Override
  public abstract boolean equals(Object other);
}
