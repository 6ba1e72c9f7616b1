package indoor;

/** An indoor place (a building) that levels belong to. */
public class Place {
  private final String id;

  public Place(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
