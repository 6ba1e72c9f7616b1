/*
 * Saves a search to the history and a place to the stars, then queries the suggestion provider's
 * content URI with typed text until both come back as titles.
 */
package com.google.googlenav.suggest.android;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import app.items.ItemDetails;
import app.items.SuggestServices;
import com.google.android.maps.MapsActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

/** The system search asks the suggestion provider for typed text, on its content URI. */
@RunWith(RobolectricTestRunner.class)
public class SuggestContentProviderTest {
  @Rule public final MapsApp app = new MapsApp();

  /**
   * The typed text goes in the selection arguments. The cursor is requeried before its rows are
   * read, and column 1 of each row is taken as the title.
   */
  private static List<String> titles(MapsActivity activity, String text) {
    Cursor rows = activity.getContentResolver().query(
        Uri.parse("content://com.google.android.maps.SuggestionProvider"), null, null,
        new String[] {text}, null);
    rows.requery();
    List<String> titles = new ArrayList<String>();
    for (int i = 0; i < rows.getCount(); i++) {
      rows.moveToPosition(i);
      titles.add(rows.getString(1));
    }
    return titles;
  }

  @Test
  public void typedTextIsSuggestedFromTheSearchHistoryAndTheStars() throws Exception {
    MapsActivity activity = app.start(null);
    activity.saveQueryToHistory("East Side Diner", null, null);
    // The star is stored under "cid=p4"; "east" matches both new titles by their first word.
    SuggestServices.getInstance().getStars().addOrUpdateItem(
        new ItemDetails("cid=p4", "East Avenue Pharmacy", null, null, false), null, null, "p");

    // Each check runs a fresh query, repeated until both sources have answered; on failure the
    // assertion message prints the whole list.
    MapsApp.settle(() -> titles(activity, "east").size() >= 2);
    List<String> titles = titles(activity, "east");
    assertTrue(titles.toString(), titles.contains("East Side Diner"));
    assertTrue(titles.toString(), titles.contains("East Avenue Pharmacy"));
  }
}
