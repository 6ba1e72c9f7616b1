package com.google.android.maps.dalrorio.app;

import android.app.Activity;
import android.widget.ArrayAdapter;
import app.location.GmmLocation;
import java.util.List;

/**
 * The destination screen's panel: the list of suggestions (destinations and queries) shown to
 * the user; location updates reach it as the activity's active panel.
 */
public class TitleMenuHelper extends ArrayAdapter<SuggestionItem> {
  private GmmLocation location;

  TitleMenuHelper(Activity activity, List<SuggestionItem> items) {
    super(activity, android.R.layout.simple_list_item_1, items);
  }

  public static TitleMenuHelper create(Activity activity, List<SuggestionItem> titleMenuData) {
    return new TitleMenuHelper(activity, titleMenuData);
  }

  public void updateLocation(GmmLocation location) {
    this.location = location;
    notifyDataSetChanged();
  }

  public GmmLocation getLocation() {
    return location;
  }
}
