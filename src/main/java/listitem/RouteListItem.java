package listitem;

import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;

/**
 * A row of the route alternatives list: the alternative's name; a tap picks it (action 1516, with
 * the row's position as the alternative's index).
 */
public class RouteListItem extends items.TextItem {
  public RouteListItem(CharSequence name) {
    super(MapContext.formatStyled(name, LabelStyle.TITLE), 0, 1516);
  }
}
