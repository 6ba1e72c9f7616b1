package app.ui.controls;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.UiController;

import java.util.List;

/** Labels of place records. */
final class FriendLabels {
  private FriendLabels() {
  }

  /** The names of the record's places (its waypoints), joined by ", ". */
  static String buildLabel(FriendRecord record, UiController context) {
    StringBuilder label = new StringBuilder();
    List places = record.getPlaces();
    for (int i = 0; places != null && i < places.size(); i++) {
      String name = ((FriendRecord) places.get(i)).getDisplayName();
      if (name.length() > 0) {
        label.append(label.length() > 0 ? ", " : "").append(name);
      }
    }
    return label.toString();
  }
}
