package app.indoor;

/** A building level, named by the level id that a location fix carries in its extras ("levelId"). */
public final class IndoorLevel {
  private final String id;

  private IndoorLevel(String id) {
    this.id = id;
  }

  /** Returns the level with the given id, or null if the id is empty. */
  public static IndoorLevel parse(String id) {
    return id == null || id.trim().isEmpty() ? null : new IndoorLevel(id.trim());
  }

  public String getId() {
    return id;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof IndoorLevel && ((IndoorLevel) o).id.equals(id);
  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }

  @Override
  public String toString() {
    return id;
  }
}
