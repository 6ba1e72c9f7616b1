package com.google.googlenav;

/** Told how an offers search (an OfferRequest's query) ended: its results, or its failure. */
public interface OfferResultListener {
  void onResult(QueryNormalizer query, boolean resultViewable);

  void onError(QueryNormalizer query);

  void onFinished(QueryNormalizer query);
}
