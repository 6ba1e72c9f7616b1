package com.google.googlenav.ui.view.android;

import app.ui.list.ListItem;

import com.google.googlenav.ui.view.ActionData;

/** A list row for a dated entry: the entry's time, an id that tells rows apart, and its action. */
public abstract class BaseListItem implements ListItem {
  protected final long time;
  protected final int id;
  protected final ActionData action;

  protected BaseListItem(long time, int id, ActionData action) {
    this.time = time;
    this.id = id;
    this.action = action;
  }

  /** The row's action. */
  public ActionData getAction() {
    return action;
  }
}
