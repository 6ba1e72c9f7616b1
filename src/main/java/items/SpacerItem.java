package items;

/** An empty row that leaves a gap in a list; it takes no taps. */
public class SpacerItem extends TextItem {
  public SpacerItem(int viewType) {
    super("", viewType, -1);
  }
}
