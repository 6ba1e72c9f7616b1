package com.google.googlenav.friend.history;

import android.content.Context;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.MapContext;

/**
 * Helper class for computing the display size of the Friend History Dialog.
 */
public class DialogSizeCalculator {
  private Context context;

  public DialogSizeCalculator(Context context) {
    this.context = context;
  }

  /**
   * Returns a {@code Pair<Integer, Integer>} with the width and height for the
   * Friend History Dialog given the current display.
   */
  public Pair computeSize() {
    int size;

    if (AppConfig.getInstance().isFriendHistoryV2()) {
      // V2 uses the map screen width instead of the display size.
      size = MapContext.getInstance().getScreenWidth();
    } else {
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      Display d = wm.getDefaultDisplay();
      // Taking the smaller side makes the size independent of orientation.
      size = Math.min(d.getWidth(), d.getHeight());
    }

    // Height is 0.66 of width, truncated: 480 gives 316.
    return Pair.create(size, (int) (size * 0.66));
  }
}
