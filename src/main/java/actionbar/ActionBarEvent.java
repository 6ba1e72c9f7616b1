package actionbar;

/** An item chosen in an action bar that ActionBarManager watches: the item's id. */
public class ActionBarEvent {
  public final int id;

  public ActionBarEvent(int id) {
    this.id = id;
  }
}
