package layer;

import app.ui.controls.VisibilityFlags;

import com.google.googlenav.FriendDataSource;
import com.google.googlenav.FriendRecord;

/** What a place page records about the place shown, and the flags its rows are built with. */
public final class VisibilityHelper {
  /** The state flag of a place whose page has been shown. */
  public static final int VIEWED = 38;

  private VisibilityHelper() {
  }

  public static void recordView(FriendRecord place) {
    place.setStateFlag(VIEWED);
  }

  /** The page's rows show over no map tiles or layers: flags without tiles or layers. */
  public static VisibilityFlags createFlags(FriendRecord place, FriendDataSource results,
      Object identity) {
    return new VisibilityFlags(new int[2], new int[4]);
  }
}
