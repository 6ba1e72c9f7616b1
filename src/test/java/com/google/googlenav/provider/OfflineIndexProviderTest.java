/*
 * Inserts rows into the offline index provider through the app's content resolver and reads them
 * back with full-text MATCH queries. One test checks that a distance sort puts the nearest match
 * first; the other checks that deleting a row by its returned URI removes it from the text search.
 */
package com.google.googlenav.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offline feature index answers through its manifest authority. */
@RunWith(RobolectricTestRunner.class)
public class OfflineIndexProviderTest {
  private final ContentResolver resolver =
      RuntimeEnvironment.getApplication().getContentResolver();

  /**
   * Every row shares tile type 1, shard 0 and tile key 77 and uses its label as feature id, so
   * rows differ only in label, position and rank.
   */
  private Uri insert(String label, int lat, int lng, int rank) {
    ContentValues row = new ContentValues();
    row.put("label", label);
    row.put("details", "details of " + label);
    row.put("tile_type", 1);
    row.put("shard_id", 0);
    row.put("tile_key", 77L);
    row.put("feature_id", label);
    row.put("latitude", lat);
    row.put("longitude", lng);
    row.put("rank", rank);
    return resolver.insert(OfflineIndexProvider.indexUri, row);
  }

  @Test
  public void answersAQueryForAnIndexedFeatureNearestFirst() {
    // Measured from (10, 20), Harbour Cafe is 2 and 1 away while Main Street Cafe is 90 and 80
    // away, so Harbour comes first despite its rank of 5 against 1. The bakery does not match
    // "cafe" and is left out.
    insert("Main Street Cafe", 100, 100, 1);
    insert("Harbour Cafe", 12, 21, 5);
    insert("Main Street Bakery", 10, 20, 2);

    try (Cursor c = resolver.query(OfflineIndexProvider.indexUri,
        new String[] {"label", "rank"}, "label MATCH ?", new String[] {"cafe"},
        "distance(10, 20)")) {
      assertEquals(2, c.getCount());
      c.moveToFirst();
      assertEquals("Harbour Cafe", c.getString(0));
      c.moveToNext();
      assertEquals("Main Street Cafe", c.getString(0));
    }
    // "main" matches both Main Street rows; with no sort order given, only the first row is
    // checked.
    try (Cursor c = resolver.query(OfflineIndexProvider.indexUri,
        new String[] {"label"}, "label MATCH ?", new String[] {"main"}, null)) {
      c.moveToFirst();
      assertEquals("Main Street Cafe", c.getString(0));
    }
  }

  @Test
  public void deletingARowRemovesItsIndexedText() {
    Uri row = insert("Lonely Lighthouse", 1, 1, 1);
    assertEquals(1, resolver.delete(row, null, null));
    try (Cursor c = resolver.query(OfflineIndexProvider.indexUri, null, "label MATCH ?",
        new String[] {"lighthouse"}, null)) {
      assertFalse(c.moveToFirst());
    }
    // The URI returned by insert names the row under the /index/ path, and delete accepted that
    // same URI above.
    assertTrue(row.getPath().startsWith("/index/"));
  }
}
