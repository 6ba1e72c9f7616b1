/*
 * Builds the card for the selected place result of a PlaceListPage. The card has a header with the
 * place name, starred when the place is rated, and one detail line joining the place's label with
 * its distance or short address. A result with no places produces no card, and buildView returns
 * null.
 */
package app.ui.controls;

import android.view.View;

import com.google.common.collect.Lists;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.PlaceDetails;
import com.google.googlenav.PlaceResult;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.CardView;

import graphics.Image;
import text.StringFormat;

import java.util.List;

public class SearchResultListView extends BaseLayerView {

  private final MapContext uiManager = MapContext.getInstance();

  public SearchResultListView(PlaceListPage page) {
    super(page);
  }

  @Override
  public CardView buildView() {

    View view = getView();

    CardView dialogView = null;

    PlaceResult listings = (PlaceResult) page
        .getSelection();

    if (listings.getPlaceCount() != 0) {
      FriendRecord place = listings.getPlace();

      List headerLines = Lists.newArrayList();
      String title = place.getName();
      DisplayLine header;
      // An empty name leaves the header list empty rather than adding a blank line.
      if (!StringFormat.isEmpty(title)) {
        header = DisplayLine
            .create(buildTitle(title, place),
                LabelStyle.HEADER);
        headerLines.add(header);
      }
      setHeaderLines(view, headerLines);

      List items = Lists.newArrayList();
      addPlaceItem(place, items);

      setBodyLines(view, items);

      setFooter(view, null);

      setExtraView(view,
          (View) null);

      setButtons(view, null, null);

      this.setIcon(view, (Image) null);

      this.setStatusLine(view, (DisplayLine) null);

      this.setClickable(view, true);

      dialogView = createCard(BaseLayerView.CARD_STYLE,
          this.page);
    }

    return dialogView;
  }

  static String buildTitle(String title, FriendRecord place) {
    if (place != null) {
      // Only a positive rating adds the star glyph; a null place or a rating of zero or less
      // returns the title unchanged.
      if (place.getRating() > 0) {
        title = MapContext.glyphText(MapContext.STAR_GLYPH) + " " + title;
      }
    }
    return title;
  }

  void addPlaceItem(FriendRecord place, List items) {
    PlaceDetails placeInfo = place.getDetails(true);
    // The detail line is added only when details exist and their full address is non-null.
    if (placeInfo != null) {
      String addressString = placeInfo.getAddress(true);
      if (addressString != null) {
        items.add(DisplayLine
            .create(buildSubtitle(place.getName(),
                placeInfo),
                LabelStyle.DETAIL));
      }
    }
  }

  static String buildSubtitle(String place, PlaceDetails placeInfo) {
    String address;

    String type;
    // Unnamed details wrap their label in a localised format string.
    if (placeInfo.isNamed()) {
      type = placeInfo.getLabel();
    } else {
      type = StringFormat.format(
          Strings.get(1261),
          new String[] { placeInfo.getLabel() });
    }

    // Distance is preferred; without it the short address is used, and each case has its own
    // format string.
    boolean hasDistance = placeInfo.hasDistance();
    String distanceInfo;
    if (hasDistance) {
      distanceInfo = placeInfo.getDistance(true);
    } else {
      distanceInfo = placeInfo.getAddress(false);
    }

    String format = hasDistance ? Strings
        .get(777) : Strings.get(776);

    String dots = "";
    // The format is first filled with an empty first argument, to measure how much room the second
    // part takes.
    String str = StringFormat
        .format(format,
            new String[] { dots,
                distanceInfo, });

    final int MIN_NAME_LENGTH = 10;

    // The label gets the name's length minus that measured text, but never less than 10. A
    // 30-character name with 12 measured characters allows 18; a 15-character name allows 10.
    int maxLength = place.length()
        - str.length();

    if (maxLength < MIN_NAME_LENGTH) {
      maxLength = MIN_NAME_LENGTH;
    }

    String ellipsis = "...";
    // An over-long label is cut to leave room for the three-dot ellipsis, trimmed, then suffixed.
    // With a limit of 10, "Convenience store" becomes "Conveni...".
    if (type.length() > maxLength) {

      type = type.substring(
          0,
          maxLength
              - ellipsis.length()).trim();
      type = type + ellipsis;
    }

    // The same format choice is made again, now with the shortened label.
    if (hasDistance) {
      format = Strings.get(777);
      address = StringFormat
          .format(format,
              new String[] { type,
                  distanceInfo, });
    } else {
      format = Strings.get(776);
      address = StringFormat
          .format(format,
              new String[] { type,
                  distanceInfo, });
    }

    return address;
  }

}
