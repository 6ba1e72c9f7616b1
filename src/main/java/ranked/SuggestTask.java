/*
 * Turns saved items into search suggestions by case-insensitive substring match against the typed
 * text. For each store item whose getType() value contains the text, queryLocal makes a Record
 * whose query, title and display text are that value, and ranks the matches upward from the rank
 * offset. ItemDetails items also add a subtitle and location. The remaining overrides report the
 * SuggestType's source id and icon.
 */
package ranked;

import app.items.ItemDetails;
import app.items.PendingState;
import app.items.SuggestHandler;

import java.util.Iterator;
import java.util.Locale;

/**
 * Suggestions from one kind of saved items (stars, recent places, ...): the items whose place name
 * holds the typed text, each suggesting a search for that name.
 */
public class SuggestTask extends SuggestSource {
  private final SuggestHandler handler;
  private final SuggestType type;
  private final int typeId;

  public SuggestTask(SuggestHandler handler, SuggestType type, int typeId) {
    this.handler = handler;
    this.type = type;
    this.typeId = typeId;
  }

  @Override
  protected RankedList queryLocal(SuggestQuery query) {
    RankedList results = new RankedList(query);
    // Both sides are lowercased with Locale.ROOT, so matching ignores the device locale. An empty
    // text would match every titled item, but canHandle refuses empty text.
    String text = query.getText().toLowerCase(Locale.ROOT);
    int rank = getRankOffset();
    for (Iterator it = handler.getStore().getAllItems().iterator(); it.hasNext(); ) {
      PendingState item = (PendingState) it.next();
      String title = item.getType();
      if (title == null || !title.toLowerCase(Locale.ROOT).contains(text)) {
        continue;
      }
      // The saved place's id ("...cid=<id>..." in the item's name) labels the suggestion.
      String name = item.getName();
      int cid = name == null ? -1 : name.indexOf("cid=");
      // Example: for the name "a?cid=42&b=1", indexOf gives the position of "cid=", substring
      // skips its 4 characters, and the split at the first '&' or ';' leaves "42". A name without
      // "cid=", or a null name, gives a null label.
      SuggestionBuilder builder = new SuggestionBuilder().setQuery(title).setTitle(title)
          .setLabel(cid < 0 ? null : name.substring(cid + 4).split("[&;]", 2)[0])
          .setDisplayText(title).setProvider(typeId).setTypeId(typeId).setRank(rank++)
          .setTimestamp(item.getTimestamp()).setIconId(type.getIconId());
      if (item instanceof ItemDetails) {
        builder.setSubtitle(((ItemDetails) item).getDescription())
            .setLocation(((ItemDetails) item).getDetails());
      }
      results.insertSorted(builder.build());
    }
    return results;
  }

  /** Saved items answer typed text only. */
  @Override
  public boolean canHandle(SuggestQuery query) {
    return query.getText() != null && query.getText().length() > 0;
  }

  @Override
  public String getSourceId() {
    return type.getSourceId();
  }

  @Override
  public int getTypeId() {
    return typeId;
  }

  @Override
  public int getIconId(int position) {
    return type.getIconId();
  }

  @Override
  public int[] getFeatureTypes() {
    return new int[] {type.getIconId()};
  }

  @Override
  public boolean requiresNetwork() {
    return false;
  }

  @Override
  public boolean isLocal() {
    return false;
  }
}
