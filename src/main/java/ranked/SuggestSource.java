package ranked;

/**
 * A source of suggestions for SearchHistory: answers a query with a ranked list of records.
 */
public abstract class SuggestSource {
  private int rankOffset;

  /** The suggestions of this source for the query, after its refresh policy. */
  public RankedList query(SuggestQuery query, boolean networkUnavailable) {
    RankedList results = queryLocal(query);
    if (results != null) {
      applyRefreshPolicy(results, query.getLocation() == null, networkUnavailable);
    }
    return results;
  }

  protected abstract RankedList queryLocal(SuggestQuery query);

  /** Trims the results to what the list may hold; subclasses drop stale ones first. */
  protected void applyRefreshPolicy(RankedList list, boolean noLatLngMatch,
      boolean networkUnavailable) {
    list.filterByLimit(RankedList.maxSize);
  }

  /** The rank of this source's first suggestion: sources with a higher priority rank first. */
  protected int getRankOffset() {
    return rankOffset;
  }

  void setRankOffset(int rankOffset) {
    this.rankOffset = rankOffset;
  }

  public abstract boolean canHandle(SuggestQuery query);

  public abstract String getSourceId();

  public abstract int getTypeId();

  public abstract int getIconId(int position);

  public abstract int[] getFeatureTypes();

  public abstract boolean requiresNetwork();

  public abstract boolean isLocal();

  /** The point of stored E6 coordinates; null when either holds the 200000000 "no location" value. */
  protected static geo.LatLng toLatLng(int latE6, int lngE6) {
    if (latE6 == 200000000 || lngE6 == 200000000) {
      return null;
    }
    return new geo.LatLng(latE6, lngE6);
  }
}
