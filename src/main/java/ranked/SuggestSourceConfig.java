package ranked;

/**
 * Limits of the suggest engine (SearchHistory.init's config; null gives the defaults).
 */
public class SuggestSourceConfig {
  /** The most suggestions a source gives for one query. */
  public int getMaxResults() {
    return 5;
  }
}
