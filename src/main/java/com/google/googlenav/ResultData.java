package com.google.googlenav;

import java.util.List;

/**
 * Holds one search outcome. Its fields are public and set directly by SearchRequest.
 */
public class ResultData {
  public boolean success;
  public SearchResult result;
  public PlaceRef origin;
  // This field may be null.
  public List extras;
}
