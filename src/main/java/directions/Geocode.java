package directions;

/** The place a waypoint was geocoded to: the name it goes by in the search history. */
public class Geocode {
  private final String name;

  public Geocode(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
