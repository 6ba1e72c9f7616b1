/*
 * Saves one search into the history provider as a Runnable. It normalizes the query and picks the
 * display text. Next, it deletes any existing row with the same normalized query. Last, it inserts
 * a fresh row with location and timestamp. Deleting before inserting gives a repeated query a new,
 * higher _id, so it sorts first under the provider's default "_id desc" order and survives
 * trimming.
 */
package com.google.googlenav.provider;

import geo.LatLng;

import android.content.ContentValues;
import android.content.Context;

import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.common.Config;

final class SearchHistoryInsertTask implements Runnable {
  final String displayQuery;
  final String query;
  final Context context;
  final LatLng location;

  SearchHistoryInsertTask(String displayQuery, String query, 
      Context context, LatLng location) {
    super();
    this.displayQuery = displayQuery;
    this.query = query;
    this.context = context;
    this.location = location;
  }

  public void run() {
    // Drop the displayQuery if it equals the query or is blank.
    String display = displayQuery;
    // Display text equal to the query, or made only of whitespace, is dropped and stored as
    // absent.
    if (displayQuery != null &&
        (displayQuery.equals(query) || displayQuery.trim().length() == 0)) {
      display = null;
    }
    
    // Normalize the query
    String normalizedQuery = QueryNormalizer.normalize(query, false);
    
    // If normalization changed the query, display the original.
    if (display == null && !normalizedQuery.equals(query)) {
      // data1 always holds the normalized form; the raw query is kept as display text only when no
      // other display text survived and normalization changed it.
      display = query;
    }

    // The existence check and the delete are separate resolver calls and are not one transaction.
    if (SearchHistoryProvider.hasSuggestion(context, normalizedQuery)) {
      context.getContentResolver().delete(
          SearchHistoryProvider.suggestionsUri, "data1=?",
          new String[] { normalizedQuery });
    }

    ContentValues values = new ContentValues();
    values.put("data1", normalizedQuery);
    if (display != null) {
      values.put("displayQuery", display);
    }
    if (null != location) {
      values.put("latitude", location.getLatitude());
      values.put("longitude", location.getLongitude());
    } else {
      // Without a location, both coordinates get 200000000, the same value as the column defaults.
      values.put("latitude", 200000000);
      values.put("longitude", 200000000);
    }
    // The time comes from the Config clock, not System directly.
    values.put("timestamp",
               Config.getInstance().getClock().currentTimeMillis());
    context.getContentResolver().insert(
        SearchHistoryProvider.suggestionsUri,
        values);
  }
}
