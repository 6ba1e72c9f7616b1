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
   * The row of line i of a stop (or step i of a transit route): its name; a tap sends the action
   * (-1 for none).
   */
  public static ListItem createLineItem(Route route, MapContext context, int i, int action,
      int viewType) {
    String name = route.isStop() ? route.getLineName(i)
        : i >= 0 && i < route.getStepCount() ? route.getStep(i).getText() : null;
    return new TextItem(MapContext.format(DisplayLine.create(name == null ? "" : name,
        LabelStyle.body)), viewType, action);
  }
}
