package com.google.googlenav;

import java.util.List;

/**
 * A callback that will be notified once the search result is ready.
 */
public interface SearchResultCallback {
  /**
   * extras receives the filter list sent with the request, which may be null.
   */
  void onResult(boolean success, SearchResult searchResult, PlaceRef origin,
      List extras);
}
