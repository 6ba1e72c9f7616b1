package com.google.googlenav;

import geo.LatLng;

/**
 * Loads the places around a position: a search without words (type 101) from the position,
 * of the given search type and title. The listener hears whether the server answered it.
 */
public class ContactLoadRequest extends QueryNormalizer {
  public ContactLoadRequest(LatLng position, int searchType, String title, long time,
      ContactLoadListener listener) {
    super(new SearchRequestBuilder().setLocation(position).setSearchType(searchType)
        .setTitle(title), null, null, query -> listener.onLoaded(!query.isFailed()));
  }
}
