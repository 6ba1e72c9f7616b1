package net;

import java.util.List;

/** Takes a list that was loaded off the UI thread; it is called on the UI thread. */
public interface Callback {
  void onLoaded(List items);
}
