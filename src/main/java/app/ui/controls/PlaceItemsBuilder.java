package app.ui.controls;

import android.text.Html;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.view.ActionTarget;
import com.google.googlenav.ui.view.android.TextListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** The rows of a place's details list (page 4) and the lines of its information text (page 20). */
final class PlaceItemsBuilder {
  private PlaceItemsBuilder() {
  }

  /** Its address (a tap asks for directions, 610) and its phone number (a tap calls it, 16). */
  static List buildItems(FriendRecord place, BaseLayerScreen screen) {
    List rows = new ArrayList();
    if (place.getAddress(false) != null) {
      rows.add(new TextListItem(place.getAddress(false), null, null, null,
          new ActionTarget(610, -1, place)));
    }
    if (place.getPhoneNumber() != null) {
      rows.add(new TextListItem(place.getPhoneNumber(), null, null, null,
          new ActionTarget(16, -1, place)));
    }
    return rows;
  }

  /**
   * The place's information: its description and additional information, each line ending its row
   * when wrap; its title first when withTitle.
   */
  static Vector buildLines(FriendRecord place, boolean wrap, boolean withTitle) {
    Vector lines = new Vector();
    if (withTitle) {
      addLine(lines, place.getTitle(), LabelStyle.TITLE, true);
    }
    String snippet = place.getSnippet();
    addLine(lines, snippet == null ? null : Html.fromHtml(snippet), LabelStyle.BODY, wrap);
    addLine(lines, place.getAdditionalInfo(), LabelStyle.BODY, wrap);
    return lines;
  }

  private static void addLine(Vector lines, CharSequence text, LabelStyle style, boolean wrap) {
    if (text != null && text.length() > 0) {
      lines.add(wrap ? DisplayLine.createWrapping(text, style) : DisplayLine.create(text, style));
    }
  }
}
