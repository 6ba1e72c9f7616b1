package app.ui.controls;

import model.ListModel;

import java.util.Vector;

/** Fills the lines of a route list's bubble (ArrivalListPopulator). */
class NotifyNoDataRunnable {

  /**
   * The header gets the stop's name (the route's summary line for a stop without one); the body
   * gets the route's summary line under a named stop.
   */
  static void fillLines(ListModel list, Vector header, Vector body, int index, boolean selected) {
    String name = list.getItem(index) instanceof ListModel.Stop
        ? ((ListModel.Stop) list.getItem(index)).getName() : null;
    if (name != null) {
      header.add(com.google.googlenav.ui.DisplayLine.create(name,
          com.google.googlenav.ui.LabelStyle.TITLE));
    }
    if (list.getSummaryValue() != null) {
      (name != null ? body : header).add(list.getSummaryValue());
    }
  }
}
