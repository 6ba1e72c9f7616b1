package ranked;

/**
 * Receives the suggestions for the current query; endOfResult says that every source answered.
 */
public interface SuggestResultsListener {
  void setResults(RankedList results, boolean endOfResult);
}
