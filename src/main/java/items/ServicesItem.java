package items;

/** A row listing the services at a stop; a tap sends its action. */
public class ServicesItem extends TextItem {
  public ServicesItem(CharSequence text, int viewType, int action) {
    super(text, viewType, action);
  }
}
