package com.google.android.maps.dalrorio.app;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ArrayAdapter;
import app.location.GmmLocation;
import java.util.ArrayList;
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

  /** The recent searches of the store (its data1 column), newest first, as query rows. */
  public static TitleMenuHelper create(Activity activity, Uri store, Context userContext,
      boolean unused) {
    return new TitleMenuHelper(activity, readQueries(userContext, store));
  }

  static List<SuggestionItem> readQueries(Context context, Uri store) {
    List<SuggestionItem> items = new ArrayList<SuggestionItem>();
    Cursor cursor = context.getContentResolver().query(store, new String[] {"data1"}, null, null,
        null);
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) {
          items.add(new SuggestionItem(SuggestionItem.TYPE_QUERY, cursor.getString(0)));
        }
      } finally {
        cursor.close();
      }
    }
    return items;
  }

  public void updateLocation(GmmLocation location) {
    this.location = location;
    notifyDataSetChanged();
  }

  public GmmLocation getLocation() {
    return location;
  }
}
