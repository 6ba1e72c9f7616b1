package app.ui.controls;

import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Function;

import net.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a layer's results to list items on the calling (background) thread and hands the list to
 * its view on the UI thread.
 */
class ListLoader {
  private final Handler uiHandler = new Handler(Looper.getMainLooper());

  void load(List results, Function mapper, final Callback callback) {
    final List items = new ArrayList();
    for (Object result : results) {
      items.add(mapper.apply(result));
    }
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        callback.onLoaded(items);
      }
    });
  }
}
