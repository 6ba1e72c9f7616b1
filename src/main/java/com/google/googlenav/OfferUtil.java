package com.google.googlenav;

/** Text of offers searches for the event log. */
public final class OfferUtil {
  private OfferUtil() {
  }

  /** The query and where it was asked: "query@lat,lng". */
  public static String toLogString(QueryNormalizer query) {
    return query.getQueryString() + "@" + query.getLocation();
  }
}
