package app.queue;

/** One row of a week's series: its place in the series and whether it is the active one. */
public class ExpandCommand {
  private final int index;
  private final boolean active;

  public ExpandCommand(int index, boolean active) {
    this.index = index;
    this.active = active;
  }

  public int getIndex() {
    return index;
  }

  public boolean isActive() {
    return active;
  }
}
