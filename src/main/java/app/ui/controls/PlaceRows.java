package app.ui.controls;

import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;

import directions.DirectionsItem;
import directions.RouteInfo;

import java.util.List;

/** The rows of the directions layer's bubble (PlaceDetailBubbleBuilder): its route or place. */
final class PlaceRows {
  private PlaceRows() {
  }

  /** The style of the rows: in a bubble, its title style (GUESS); else a list row's. */
  static LabelStyle getSource(boolean bubble) {
    return bubble ? LabelStyle.TITLE : LabelStyle.LIST_ITEM;
  }

  /** The route's title goes into the top rows; the bottom rows get nothing from the model. */
  static void fillRows(RouteInfo route, List rows, List bottomRows, int iconIndex,
      boolean bubble) {
    if (route.getTitle() != null) {
      rows.add(DisplayLine.fromText(route.getTitle(), getSource(bubble)));
    }
  }

  /** The row of a place: its title. */
  static PlaceRowInfo buildRowInfo(DirectionsItem item, int iconIndex, boolean bubble) {
    return new PlaceRowInfo(item.getTitle());
  }
}
