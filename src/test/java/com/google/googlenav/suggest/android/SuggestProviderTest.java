package com.google.googlenav.suggest.android;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import com.google.android.maps.MapsActivity;
import com.google.android.maps.MapsActivityStartTest;
import com.google.googlenav.provider.LocalSuggestionProvider;
import mapserver.MapServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ranked.SearchHistory;
import ranked.SuggestQueryParser;

/** A saved search comes back as a history suggestion for typed text it starts with. */
@RunWith(RobolectricTestRunner.class)
public class SuggestProviderTest {
  private final MapServer server = new MapServer();

  @Before
  public void startServer() throws Exception {
    System.setProperty("maps.server", server.start(0));
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("maps.server");
  }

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
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    MapsActivityStartTest.settle(() -> activity.getState().isLoaded());
    activity.saveQueryToHistory("Cafe Luna", null, null);
    MapsActivityStartTest.settle(() -> historyRows(activity, "caf") > 0);

    // The sources SuggestContentProvider.onCreate sets up for the local history.
    SearchHistory.init(null, null, null);
    SuggestCursor cursor = new SuggestCursor();
    SearchHistory.getInstance().addSource(new AndroidLocalHistorySuggestProvider(activity), 100);

    SuggestQueryParser parser = new SuggestQueryParser();
    parser.parse(new String[] { "caf" });
    cursor.submitQuery(parser.build());
    cursor.requery();
    assertEquals(1, cursor.getCount());
    cursor.moveToFirst();
    assertEquals("Cafe Luna", cursor.getString(1));

    parser.parse(new String[] { "bar" });
    cursor.submitQuery(parser.build());
    cursor.requery();
    assertEquals(0, cursor.getCount());
  }
}
