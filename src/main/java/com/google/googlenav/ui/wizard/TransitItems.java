package com.google.googlenav.ui.wizard;

import app.ui.list.ListItem;

import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;

import items.TextItem;
import route.Route;

/** Rows of transit pages. */
public final class TransitItems {
  private TransitItems() {
  }

  /**
   * The row of line i of a stop (or, for a transit route, the line ridden from step i on): its
   * name; a tap sends the action (-1 for none).
   */
  public static ListItem createLineItem(Route route, MapContext context, int i, int action,
      int viewType) {
    String name = route.isStop() ? route.getLineName(i) : null;
    // A route's row: the line of its first ride from step i on.
    for (int j = Math.max(i, 0); !route.isStop() && name == null && j < route.getStepCount(); j++) {
      name = route.getStep(j).getLine();
    }
    final int line = i;
    // The row's argument is its line (a stop's row) or step.
    return new TextItem(MapContext.format(DisplayLine.create(name == null ? "" : name,
        LabelStyle.body)), viewType, action) {
      @Override
      public int getActionArgument() {
        return line;
      }
    };
  }
}
