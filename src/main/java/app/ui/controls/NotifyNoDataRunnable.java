package app.ui.controls;

import model.ListModel;

import java.util.Vector;

/** Fills the lines of a route list's bubble (ArrivalListPopulator). */
class NotifyNoDataRunnable {

  /**
   * The header gets the route's summary line; the body gets the stop's lines, and the list's stops
   * carry only their kind and point, so it gets none.
   */
  static void fillLines(ListModel list, Vector header, Vector body, int index, boolean selected) {
    if (list.getSummaryValue() != null) {
      header.add(list.getSummaryValue());
    }
  }
}
