/*
 * Provides search suggestions from local history by querying a content provider and turning each
 * returned row into a ranked Record. The source needs no network, accepts every query, and reports
 * fixed ids for its source, type, icon and feature types. Before the base refresh policy runs,
 * recent-only filtering is applied when the user is signed in and the network is available.
 */
package com.google.googlenav.suggest.android;

import geo.LatLng;

import android.content.Context;
import android.database.Cursor;

import ranked.RankedList;
import ranked.Record;
import ranked.SuggestQuery;
import ranked.SuggestSource;
import ranked.SuggestionBuilder;

import com.google.googlenav.common.Config;
import com.google.googlenav.provider.LocalSuggestionProvider;
import eventlog.DebugLog;
import login.LoginHelper;

/**
 * A suggest source based on local history.
 */
public class AndroidLocalHistorySuggestProvider extends SuggestSource {

  private final Context context;

  public AndroidLocalHistorySuggestProvider(Context context) {
    this.context = context;
  }

  /**
   * Discards items older than two minutes when signed in, unless
   * networkUnavailable is set.
   */
  @Override
  protected void applyRefreshPolicy(RankedList list, boolean noLatLngMatch,
      boolean networkUnavailable) {
    // Old items are filtered only when the network is available and the user is signed in, so
    // offline or signed-out users keep their full history.
    boolean discardOld =
      !networkUnavailable && LoginHelper.getInstance().isSignedIn();
    if (discardOld) {
      // The cutoff is the current clock time minus 120000 ms. For example, at a time of 1,000,000
      // ms the value 880,000 is passed to filterByAge.
      list.filterByAge(Config.getInstance().getClock().currentTimeMillis()
          - (60 * 1000 * 2));
    }
    super.applyRefreshPolicy(list, noLatLngMatch,
        networkUnavailable);
  }

  /**
   * perform synchronous db queries and sets suggestion items
   */
  @Override
  protected RankedList queryLocal(SuggestQuery query) {
    Cursor cursor = null;
    try {
      // Query the provider.
      cursor =
        context.getContentResolver().query(LocalSuggestionProvider.a,
            null, null,
            new String[] { query.getText(), "History" }, "");
    } catch (Exception e) {
      // A failed query is logged and not rethrown, and the cursor stays null. buildResults then
      // returns an empty list for the query.
      DebugLog.logException("AndroidLocalHistorySuggestProvider", e);
    }
    RankedList results = buildResults(query, cursor, getRankOffset());

    // The cursor is closed only after buildResults has copied its rows into records.
    if (cursor != null) {
      cursor.close();
    }
    return results;
  }

  private RankedList buildResults(SuggestQuery query, Cursor cursor,
      int minPredictionScore) {
    // Add to result list.
    RankedList results = new RankedList(query);
    Record suggestion;
    int position;
    if (cursor != null) {
      for (int i = 0; i < cursor.getCount(); ++i) {
        cursor.moveToPosition(i);

        // Each rank is the offset plus the row index. With an offset of 10, the third row (i = 2)
        // gets rank 12.
        position = minPredictionScore + i;
        suggestion =
          createSuggestion(cursor, 3, getTypeId(),
              position, getIconId(3));
        // A null record is skipped, so it takes no place in the sorted list.
        if (suggestion != null) {
          results.insertSorted(suggestion);
        }
      }
      cursor.moveToFirst();
    }
    return results;
  }

  private static Record createSuggestion(Cursor cursor,
      int provider,
      int type,
      int position,
      int icon) {
    LatLng coordinate = toLatLng(cursor.getInt(5),
          cursor.getInt(6));

    Record history =
      new SuggestionBuilder().setQuery(cursor.getString(3))
          .setTitle(cursor.getString(1)).setSubtitle(cursor.getString(2))
          .setProvider(3).setTypeId(
              type).setRank(position)
              .setTimestamp(cursor.getLong(7)).setDisplayText(
              cursor.getString(1))
          .setLocation(coordinate).setIconId(icon).build();
    return history;
  }

  @Override
  public boolean canHandle(SuggestQuery query) {
    return true;
  }

  @Override
  public String getSourceId() {
    return "h";
  }

  @Override
  public int getTypeId() {
    return 3;
  }

  @Override
  public int getIconId(int position) {
    return 8;
  }

  @Override
  public int[] getFeatureTypes() {
    return new int[] { 8 };
  }

  @Override
  public boolean requiresNetwork() {
    return false;
  }

  @Override
  public boolean isLocal() {
    return true;
  }

}
