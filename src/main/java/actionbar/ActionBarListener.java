package actionbar;

/** Told the items chosen in the action bar it is attached to. */
public abstract class ActionBarListener {
  public abstract void onItemSelected(ActionBarEvent item);
}
