package ranked;

import geo.LatLng;

/**
 * Reads the selection arguments of a suggestion query (the typed text first) into a SuggestQuery.
 */
public class SuggestQueryParser {
  private String text;
  private LatLng location;

  /** Throws IllegalArgumentException when the arguments hold no text. */
  public void parse(String[] selectionArgs) {
    if (selectionArgs == null || selectionArgs.length == 0 || selectionArgs[0] == null) {
      throw new IllegalArgumentException("no query text");
    }
    text = selectionArgs[0];
  }

  public void setLocation(LatLng location) {
    this.location = location;
  }

  public SuggestQuery build() {
    return new SuggestQuery(text, location);
  }
}
