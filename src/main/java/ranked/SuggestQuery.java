package ranked;

import geo.LatLng;

/**
 * What suggestions are asked for: the typed text, and the location it is typed near (or null).
 */
public class SuggestQuery {
  private final String text;
  private final LatLng location;

  SuggestQuery(String text, LatLng location) {
    this.text = text == null ? "" : text;
    this.location = location;
  }

  public static SuggestQuery fromText(String text) {
    return new SuggestQuery(text, null);
  }

  public String getText() {
    return text;
  }

  public LatLng getLocation() {
    return location;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof SuggestQuery)) {
      return false;
    }
    SuggestQuery other = (SuggestQuery) o;
    return text.equals(other.text)
        && (location == null ? other.location == null : location.equals(other.location));
  }

  @Override
  public int hashCode() {
    return text.hashCode();
  }
}
