/*
 * Collects a suggestion's fields through chained setters, each returning this builder, and build
 * passes the builder to the Record constructor. The fields are package-private, so Record in the
 * same package can read them. Unset fields keep Java defaults: null, 0 or false. setType and
 * setDisplay only forward to setTypeId and setDisplayText.
 */
package ranked;

import geo.LatLng;

/**
 * Builds a Record (suggestion or history entry).
 */
public class SuggestionBuilder {
  String query;
  String title;
  String subtitle;
  int provider;
  int typeId;
  int rank;
  long timestamp;
  String displayText;
  String label;
  LatLng location;
  int iconId;
  /**
   * Neither suggestion source sets tag, count or selectable, so their records carry null, 0 and
   * false here.
   */
  String tag;
  int count;
  boolean selectable;

  public SuggestionBuilder setQuery(String query) {
    this.query = query;
    return this;
  }

  public SuggestionBuilder setTitle(String title) {
    this.title = title;
    return this;
  }

  public SuggestionBuilder setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    return this;
  }

  public SuggestionBuilder setProvider(int provider) {
    this.provider = provider;
    return this;
  }

  public SuggestionBuilder setTypeId(int typeId) {
    this.typeId = typeId;
    return this;
  }

  public SuggestionBuilder setType(int type) {
    return setTypeId(type);
  }

  public SuggestionBuilder setRank(int rank) {
    this.rank = rank;
    return this;
  }

  public SuggestionBuilder setTimestamp(long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  public SuggestionBuilder setDisplayText(String displayText) {
    this.displayText = displayText;
    return this;
  }

  public SuggestionBuilder setDisplay(String display) {
    return setDisplayText(display);
  }

  public SuggestionBuilder setLabel(String label) {
    this.label = label;
    return this;
  }

  public SuggestionBuilder setLocation(LatLng location) {
    this.location = location;
    return this;
  }

  public SuggestionBuilder setIconId(int iconId) {
    this.iconId = iconId;
    return this;
  }

  public SuggestionBuilder setTag(String tag) {
    this.tag = tag;
    return this;
  }

  public SuggestionBuilder setCount(int count) {
    this.count = count;
    return this;
  }

  public SuggestionBuilder setSelectable(boolean selectable) {
    this.selectable = selectable;
    return this;
  }

  /**
   * The fields are not reset, so a second build passes the same, possibly changed, builder to
   * another new Record.
   */
  public Record build() {
    return new Record(this);
  }
}
