package listitem;

import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;

/** A list row of one styled text; a tap runs its action (getAction) on the list's step. */
public class ActionListItem extends items.TextItem {
  public ActionListItem(CharSequence text, LabelStyle style, int action) {
    super(MapContext.formatStyled(text, style), 0, action);
  }
}
