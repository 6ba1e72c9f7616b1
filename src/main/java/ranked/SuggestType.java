package ranked;

/**
 * The kind of a suggestion source, by the ids the suggest provider registers its sources with:
 * 1 start (recent queries), 4 server (recent places), 6 personal (stars), 9 local (saved place
 * details), 10 device (check-ins). Each gives its records' source id and icon.
 */
public final class SuggestType {
  private final int id;
  private final String sourceId;
  private final int iconId;

  private SuggestType(int id, String sourceId, int iconId) {
    this.id = id;
    this.sourceId = sourceId;
    this.iconId = iconId;
  }

  /** The type of the id; an unknown id gets a type of its own with no icon. */
  public static SuggestType forId(int id) {
    switch (id) {
      case 1:
        return new SuggestType(id, "s", 8);
      case 4:
        return new SuggestType(id, "r", 8);
      case 6:
        return new SuggestType(id, "p", 1);
      case 9:
        return new SuggestType(id, "l", 1);
      case 10:
        return new SuggestType(id, "d", 1);
      default:
        return new SuggestType(id, String.valueOf(id), 0);
    }
  }

  public int getId() {
    return id;
  }

  public String getSourceId() {
    return sourceId;
  }

  public int getIconId() {
    return iconId;
  }
}
