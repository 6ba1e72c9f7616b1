package content;

import app.items.ItemDetails;
import app.items.SuggestHandler;

/** The saved entry that the entry editor edits: its item and the store that keeps and syncs it. */
public class Entry {
  public final SuggestHandler store;
  public final ItemDetails item;

  public Entry(SuggestHandler store, ItemDetails item) {
    this.store = store;
    this.item = item;
  }
}
