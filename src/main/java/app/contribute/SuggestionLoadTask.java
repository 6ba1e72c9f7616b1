/*
 * Runs a background pass that builds the card's suggestion list and picks up to six eligible
 * items. It hands them to the card's applyItems, which asks the handlers to fetch them. Nothing is
 * applied when no item qualifies.
 */
package app.contribute;

import android.os.AsyncTask;

import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SuggestionLoadTask extends AsyncTask<Void, Void, Void> {

  final SuggestionsCard owner;

  private Set loadedItems;

  public SuggestionLoadTask(SuggestionsCard owner) {
    this.owner = owner;
  }

  @Override
  protected Void doInBackground(Void... dummy) {
    List allItems = owner.buildItems();
    loadedItems = Sets.a();

    Iterator iterator = allItems.iterator();
    while (iterator.hasNext()) {
      if (loadedItems.size() == 6) {
        break;
      }
      Suggestion item = (Suggestion) iterator.next();
      if (isEligible(item)) {
        loadedItems.add(item);
      }
    }
    if (loadedItems.size() > 0) {
      owner.applyItems(loadedItems);
    }
    return null;
  }

  /**
   * A suggestion with no place is eligible. One with a place must be neither pinned nor hidden,
   * and if it has details they must be valid.
   */
  private boolean isEligible(Suggestion suggestion) {
    boolean result = true;
    if (suggestion.getPlace() != null) {
      result = !suggestion.getPlace().isPinned() && !suggestion.getPlace().isHidden();
      if (result && suggestion.getDetails() != null) {
        result = suggestion.getDetails().isValid();
      }
    }
    return result;
  }
}
