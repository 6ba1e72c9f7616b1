/*
 * Records searches by running SearchHistoryInsertTask directly on the calling thread, then reads
 * them back from the provider's suggestions URI, checking order, de-duplication and the cap on
 * kept entries.
 */
package com.google.googlenav.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import com.google.googlenav.common.Config;
import geo.LatLng;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searches recorded into the search history provider come back newest first, each once. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryProviderTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Every search is stored at the same point, whose latitude of 40700000 comes back in the
   * latitude column.
   */
  private void search(String query) {
    new SearchHistoryInsertTask(query, query, app, new LatLng(40700000, -74000000)).run();
  }

  private Cursor suggestions() {
    return app.getContentResolver().query(SearchHistoryProvider.suggestionsUri,
        new String[] {"data1", "latitude"}, null, null, null);
  }

  @Test
  public void aRepeatedSearchMovesToTheTopAndTheNewestTwentyAreKept() {
    Config.getOrCreateInstance(app);
    // Trace: queries 0 to 21 leave 21 down to 2 once only twenty are kept, and repeating query 5
    // moves it to the top: 5, 21, 20, …, 6, 4, 3, 2. Had it been stored twice, trimming to twenty
    // would end the list at query 3.
    for (int i = 0; i < 22; i++) {
      search("query " + i);
    }
    search("query 5");
    try (Cursor c = suggestions()) {
      assertEquals(20, c.getCount());
      c.moveToFirst();
      assertEquals("query 5", c.getString(0));
      assertEquals(40700000, c.getInt(1));
      c.moveToNext();
      assertEquals("query 21", c.getString(0));
      c.moveToLast();
      assertEquals("query 2", c.getString(0));
    }
  }
}
