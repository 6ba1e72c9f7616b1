package actionbar;

/** The action bar's own items. */
public final class ActionBarItem {
  private ActionBarItem() {
  }

  /** The bar's home (up) button. */
  public static final ActionBarEvent HOME = new ActionBarEvent(android.R.id.home);
}
