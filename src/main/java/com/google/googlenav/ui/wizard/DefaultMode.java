package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.Config;
import java.io.DataInput;
import java.io.IOException;

/** The travel mode directions use when none is asked for. */
public final class DefaultMode {
  /** The preference holding the user's default mode, an int written with DataOutput.writeInt. */
  static final String PREFERENCE = "DefaultTravelMode";

  private DefaultMode() {
  }

  /**
   * The user's default travel mode (0 driving, 1 transit, 2 walking, 3 bicycling); driving when
   * none is saved or the saved value can't be read.
   */
  public static int getDefaultTravelMode() {
    DataInput in = Config.getInstance().getPreferenceStore().readPreferenceAsDataInput(PREFERENCE);
    if (in == null) {
      return 0;
    }
    try {
      return in.readInt();
    } catch (IOException e) {
      return 0;
    }
  }
}
