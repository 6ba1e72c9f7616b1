package items;

/** A section header row; it takes no taps. */
public class HeaderItem extends TextItem {
  public HeaderItem(CharSequence text, int viewType) {
    super(text, viewType, -1);
  }
}
