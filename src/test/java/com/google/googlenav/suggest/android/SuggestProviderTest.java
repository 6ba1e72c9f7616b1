/*
 * Checks history suggestions two ways. Directly, a SuggestCursor is wired to a SearchHistory with
 * a local history source and given parsed queries; through the UI, text is typed into the
 * directions entry's destination field. historyRows queries LocalSuggestionProvider so both paths
 * wait until the saved searches are stored.
 */
package com.google.googlenav.suggest.android;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.android.maps.MapsActivityStartTest;
import com.google.googlenav.provider.LocalSuggestionProvider;
import directions.DirectionsWizard;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ranked.SearchHistory;
import ranked.SuggestQueryParser;
import testing.MapsApp;

/** A saved search comes back as a history suggestion for typed text it starts with. */
@RunWith(RobolectricTestRunner.class)
public class SuggestProviderTest {
  @Rule public final MapsApp app = new MapsApp();

  /**
   * The selection arguments carry the typed text and "History"; the cursor is closed in finally
   * even if counting fails.
   */
  private static int historyRows(MapsActivity activity, String text) {
    Cursor rows = activity.getContentResolver().query(LocalSuggestionProvider.a, null, null,
        new String[] { text, "History" }, "");
    try {
      return rows.getCount();
    } finally {
      rows.close();
    }
  }

  @Test
  public void aSavedSearchIsSuggestedFromItsFirstLetters() throws Exception {
    // Built directly rather than through app.start, then waited on until loaded before any search
    // is saved.
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    MapsApp.settle(() -> activity.getState().isLoaded());
    activity.saveQueryToHistory("Cafe Luna", null, null);
    activity.saveQueryToHistory("bagel", null, null);
    // Waiting on both prefixes makes sure each saved search is stored before the cursor queries
    // it.
    MapsApp.settle(() -> historyRows(activity, "caf") > 0 && historyRows(activity, "bag") > 0);

    // The sources SuggestContentProvider.onCreate sets up for the local history.
    SearchHistory.init(null, null, null);
    SuggestCursor cursor = new SuggestCursor();
    // The cursor is created first, then the local history is added to the freshly initialised
    // SearchHistory.
    SearchHistory.getInstance().addSource(new AndroidLocalHistorySuggestProvider(activity), 100);

    // One parser serves every query below: each query is built, submitted, and the cursor
    // requeried before its count or rows are read.
    SuggestQueryParser parser = new SuggestQueryParser();
    parser.parse(new String[] { "caf" });
    cursor.submitQuery(parser.build());
    cursor.requery();
    assertEquals(1, cursor.getCount());
    cursor.moveToFirst();
    // Column 1 carries the suggestion's display text.
    assertEquals("Cafe Luna", cursor.getString(1));

    // A query saved as typed keeps no display text of its own: its row shows the query.
    parser.parse(new String[] { "bag" });
    cursor.submitQuery(parser.build());
    cursor.requery();
    cursor.moveToFirst();
    assertEquals("bagel", cursor.getString(1));

    // "bar" matches neither saved search: "bagel" shares only "ba", and matching runs from the
    // start of the saved text.
    parser.parse(new String[] { "bar" });
    cursor.submitQuery(parser.build());
    cursor.requery();
    assertEquals(0, cursor.getCount());
  }

  @Test
  public void textTypedInTheDirectionsEntryListsTheSavedSearchesItStartsWith() throws Exception {
    // The start URL gives only a start address (40.01, -74.99), and the test waits until the
    // directions entry shows so a destination can be typed.
    MapsActivity activity = app.start("http://127.0.0.1/maps?saddr=40.01,-74.99");
    activity.saveQueryToHistory("Cafe Luna", null, null);
    MapsApp.settle(() -> historyRows(activity, "caf") > 0);
    DirectionsWizard wizard = activity.getState().getUiController().getDirectionsWizard();
    MapsApp.settle(() -> wizard.getEntry() != null && wizard.getEntry().isShowing());

    SuggestView destination = wizard.getEntry().findViewById(R.id.directions_destination);
    // Typing "caf" must leave exactly one suggestion, read back through the adapter's extractText
    // as "Cafe Luna".
    destination.setText("caf");
    MapsApp.settle(() -> destination.getAdapter().getCount() == 1);
    Cursor row = (Cursor) destination.getAdapter().getItem(0);
    assertEquals("Cafe Luna", ((SuggestCursorAdapter) destination.getAdapter()).extractText(row));
  }
}
