package actionbar;

import android.app.ActionBar;

import java.util.WeakHashMap;

/**
 * Keeps the listener attached to each action bar (a dialog's own bar, for instance); the bar's
 * chosen items are dispatched to it.
 */
public class ActionBarManager {
  private static final ActionBarManager INSTANCE = new ActionBarManager();

  private final WeakHashMap<ActionBar, ActionBarListener> listeners = new WeakHashMap<>();

  public static ActionBarManager getInstance() {
    return INSTANCE;
  }

  /** The bar shows its home button as up; its items go to the listener. */
  public void attach(ActionBar actionBar, ActionBarListener listener) {
    actionBar.setDisplayHomeAsUpEnabled(true);
    listeners.put(actionBar, listener);
  }

  /** An item chosen in the bar: its listener hears of it. Returns whether one did. */
  public boolean dispatch(ActionBar actionBar, ActionBarEvent item) {
    ActionBarListener listener = listeners.get(actionBar);
    if (listener == null) {
      return false;
    }
    listener.onItemSelected(item);
    return true;
  }
}
