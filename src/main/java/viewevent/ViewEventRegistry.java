package viewevent;

import android.view.View;

/** Sends a view's clicks to its listener as view events. */
public final class ViewEventRegistry {
  private static final ViewEventRegistry INSTANCE = new ViewEventRegistry();

  public static ViewEventRegistry getInstance() {
    return INSTANCE;
  }

  public void register(View view, final ViewEventListener listener) {
    view.setOnClickListener(v -> listener.onEvent(ViewEvents.CLICK));
  }
}
