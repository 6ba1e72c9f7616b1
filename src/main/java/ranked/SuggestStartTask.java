/*
 * Offers the search history as suggestions when nothing is typed. It makes one Record per history
 * entry from that entry's query, title and timestamp, and it reuses SuggestTask's id and icon
 * methods through the given type.
 */
package ranked;

/**
 * Suggestions before anything is typed: the recent queries of the search history, newest first.
 */
public class SuggestStartTask extends SuggestTask {
  private final SuggestType type;

  public SuggestStartTask(SuggestType type) {
    // No handler is passed because this class overrides queryLocal and never reads the store.
    super(null, type, type.getId());
    this.type = type;
  }

  @Override
  protected RankedList queryLocal(SuggestQuery query) {
    RankedList results = new RankedList(query);
    SearchHistory history = SearchHistory.getInstance();
    // Ranks count up from this source's offset in history order. With offset 10, the entries get
    // ranks 10, 11, 12 and so on.
    int rank = getRankOffset();
    for (int i = 0; i < history.size(); i++) {
      Record entry = history.get(i);
      results.insertSorted(new SuggestionBuilder().setQuery(entry.getQuery())
          .setTitle(entry.getTitle()).setDisplayText(entry.getTitle())
          .setProvider(type.getId()).setTypeId(type.getId()).setRank(rank++)
          .setTimestamp(entry.getTimestamp()).setIconId(type.getIconId()).build());
    }
    return results;
  }

  @Override
  public boolean canHandle(SuggestQuery query) {
    return query.getText() == null || query.getText().length() == 0;
  }

  @Override
  public boolean isLocal() {
    return true;
  }
}
