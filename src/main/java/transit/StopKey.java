package transit;

/**
 * Names one stop of a transit route's schematic: the stop's position along the route. Two keys
 * for the same position are equal, so a schematic can find the row it drew for a stop.
 */
public final class StopKey {
  private final int index;

  public StopKey(int index) {
    this.index = index;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof StopKey && ((StopKey) o).index == index;
  }

  @Override
  public int hashCode() {
    return index;
  }
}
