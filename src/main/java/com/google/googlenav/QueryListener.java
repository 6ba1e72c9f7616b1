package com.google.googlenav;

/** Told how a search went: started, cancelled, or complete (then its result or error is in). */
public interface QueryListener extends QueryNormalizer.ResultListener {
  void onQueryComplete(QueryNormalizer query, boolean gaiaStatePreapproved);

  void onQueryStarted(QueryNormalizer query);

  void onQueryCanceled(QueryNormalizer query);

  @Override
  default void onResult(QueryNormalizer query) {
    onQueryComplete(query, false);
  }
}
