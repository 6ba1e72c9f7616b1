package com.google.googlenav.ui.view.android;

import com.google.googlenav.ui.view.ActionData;

/** A BaseListItem under the name its subclasses use. */
public abstract class HistoryGroup extends BaseListItem {

  protected HistoryGroup(long time, int id, ActionData action) {
    super(time, id, action);
  }
}
