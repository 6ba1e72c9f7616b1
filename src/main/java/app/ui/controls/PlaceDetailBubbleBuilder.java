/*
 * Builds the detail bubble for a HistorySection layer by filling header and footer rows in one of
 * three ways. While the section loads there is a single loading row. A RouteInfo item gets route
 * rows plus an icon picked from its label. Any other item gets at most one row and no icon. In
 * every case the body rows, divider, details and line are cleared before the card is built.
 */
package app.ui.controls;

import android.view.View;

import com.google.googlenav.Strings;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.CardView;

import directions.DirectionsItem;
import directions.RouteInfo;
import suggest.SuggestSourceValues;
import text.StringFormat;

import java.util.List;
import java.util.Vector;

public class PlaceDetailBubbleBuilder extends BaseLayerView {
	public PlaceDetailBubbleBuilder(HistorySection layer) {
		super(layer);
	}

	@Override
	public CardView createBubble() {
		View view = getView();
		int placeIcon = this.page.getPlaceModel().getIconIndex();
		Vector rows = new Vector();
		Vector bottomRows = new Vector();
		DirectionsItem place = getPlaceInfo();
		// The loading check comes first, so the item's type is not inspected while loading.
		if (((HistorySection) page).isLoading()) {
			rows.add(DisplayLine.fromText(Strings.getString(263), PlaceRows.getSource(true)));
			setRows(view, (List) null);
			setHeaderRows(view, rows);
			setFooterRows(view, null);
		} else if (place.isRoute()) {
			RouteInfo route = (RouteInfo) place;
			String lineString = route.getLabel(placeIcon, MapContext.getInstance()
					.getCurrentZoom(), true);
			SuggestSourceValues sourceBubble = MapContext.getInstance()
					.getSuggestSource();
			PlaceRows.fillRows(route, rows, bottomRows, placeIcon, true);
			setRows(view, (List) null);
			setHeaderRows(view, rows);
			setFooterRows(view, bottomRows);
			if (StringFormat.isEmpty(lineString)) {
				setIcon(view, null);
				setIconVisible(view, false);
			} else {
				// A one-character label picks its only character and a longer one picks its
				// second. For example, "A" gives 'A' and "xB2" gives 'B'.
				setIcon(view, sourceBubble.getIcon(lineString.length() == 1 ? lineString
								.charAt(0) : lineString.charAt(1)));
				setIconVisible(view, true);
			}
		} else {
			PlaceRowInfo rowInfo = PlaceRows
					.buildRowInfo(getPlaceInfo(),
							placeIcon, true);
			// Items with no row to show leave the header empty.
			if (rowInfo.hasRow()) {
				rows.add(DisplayLine.fromRow(rowInfo.row,
						PlaceRows.getSource(true)));
			}
			setRows(view, (List) null);
			setHeaderRows(view, rows);
			setFooterRows(view, null);
			setIcon(view, null);
			setIconVisible(view, false);
		}
		setDivider(view, null);
		setDetails(view, null, null);
		setLine(view, null);
		return buildCard(rootView, page);
	}

	private DirectionsItem getPlaceInfo() {
		return (DirectionsItem) page.getPlaceModel();
	}
}
