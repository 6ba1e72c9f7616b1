package directions;

import com.google.googlenav.Strings;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.DistanceCalculator;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.TimeFormat;

import places.PlaceRef;
import route.Route;

import java.util.Vector;

/** Texts of the route page header: the travel mode line, a place's extra lines, the totals. */
public final class DirectionsFormatter {
  private DirectionsFormatter() {
  }

  /** The mode name of a travel mode, as the mode chooser labels it. */
  static String modeName(int mode) {
    switch (mode) {
      case 1:
        return Strings.get(1494);
      case 2:
        return Strings.get(1503);
      case 3:
        return Strings.get(562);
      default:
        return Strings.get(266);
    }
  }

  /** The line under the address naming the route's travel mode. */
  public static Vector buildModeLine(DirectionsWizard wizard, Route route) {
    Vector lines = new Vector();
    lines.add(DisplayLine.create(modeName(route.getTravelMode()), LabelStyle.SECONDARY));
    return lines;
  }

  /**
   * Lines of the place's texts that the shown text (lower case) does not already hold: the
   * title of a place shown by its point.
   */
  public static Vector highlightMatches(String shownLowerCase, PlaceRef place) {
    Vector lines = new Vector();
    if (place != null && place.getTitle() != null
        && !shownLowerCase.contains(place.getTitle().toLowerCase())) {
      lines.add(DisplayLine.create(place.getTitle(), LabelStyle.emphasis));
    }
    return lines;
  }

  /** The route's length and travel time. */
  public static CharSequence buildDetailInfo(Route route) {
    return MapContext.getInstance().formatWithSizes(
        DistanceCalculator.formatDistance(route.getDistance(), route.getDistanceUnits()) + "  "
            + TimeFormat.formatMinutes(route.getDurationMinutes()), 2131689534, 2131689535);
  }
}
