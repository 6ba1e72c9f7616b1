package directions;

/**
 * The label lines of a waypoint (such as the lines of its address).
 */
public class LayerLabels {
  private final String[] lines;

  public LayerLabels(String[] lines) {
    this.lines = lines;
  }

  public int size() {
    return lines.length;
  }

  public String get(int i) {
    return lines[i];
  }
}
