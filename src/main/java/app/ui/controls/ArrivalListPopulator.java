/*
 * Builds the card for the selected entry of the page's list model. NotifyNoDataRunnable.fillLines
 * supplies the header and body lines, and the icon is a glyph picked from the entry's marker text.
 * Every other card section is cleared before the card is created.
 */
package app.ui.controls;

import android.text.TextUtils;
import android.view.View;

import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.CardView;

import graphics.Image;
import suggest.SuggestSourceValues;
import model.ListModel;

import java.util.Vector;

public class ArrivalListPopulator extends BaseLayerView {
  public ArrivalListPopulator(MainScreen screen) {
    super(screen);
  }

  @Override
  public CardView buildView() {
    View view = getView();
    int selectedItem = page.getModel().getSelectedIndex();
    ListModel list = (ListModel) page.getModel();
    Vector headerLines = new Vector();

    Vector items = new Vector();

    String pickupPoint = list.getMarkerText(selectedItem, MapContext.getInstance().getDataContext(), true);
    SuggestSourceValues data = MapContext.getInstance().getGlyphs();
    NotifyNoDataRunnable.fillLines(list, headerLines, items, selectedItem, true);

    setHeaderLines(view, headerLines);
    setBodyLines(view, items);

    if (TextUtils.isEmpty(pickupPoint)) {
      setIcon(view, (Image) null);
    } else {
      // A one-character marker text uses its only character, and a longer one uses its second
      // character, so "A1" yields the glyph for '1'.
      setIcon(view, data.getGlyphImage(pickupPoint.length() == 1 ? pickupPoint.charAt(0) : pickupPoint.charAt(1)));
    }

    setFooter(view, null);

    setExtraView(view, (View) null);

    setButtons(view, null, null);

    setStatusLine(view, (DisplayLine) null);

    setClickable(view, true);

    return createCard(CARD_STYLE, page);
  }
}
