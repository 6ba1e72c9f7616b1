package ranked;

/**
 * Told when the user picks a suggestion (SearchHistory.init's listener; may be null).
 */
public interface SuggestListener {
  void onSuggestionSelected(Record record);
}
