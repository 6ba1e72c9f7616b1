package com.google.android.maps.driveabout.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The destination screen's choice of travel mode; its listener hears of each change. */
public class TravelModeSelector extends LinearLayout {
  /** Told the newly chosen travel mode (0 driving, 2 walking, 3 bicycling). */
  public interface OnTravelModeChangedListener {
    void onTravelModeChanged(int travelMode);
  }

  private OnTravelModeChangedListener listener;

  public TravelModeSelector(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setTravelModeChangedListener(OnTravelModeChangedListener listener) {
    this.listener = listener;
  }
}
