package items;

/** A row styled as a link; a tap sends its action. */
public class LinkItem extends TextItem {
  public LinkItem(CharSequence text, int viewType, int action) {
    super(text, viewType, action);
  }
}
