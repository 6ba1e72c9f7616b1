package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The indoor floor picker over the map: a list of a building's floors (inflated from a layout). */
public class FloorPickerView extends ListView {
  private int selectedPosition = -1;

  public FloorPickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setChoiceMode(CHOICE_MODE_SINGLE);
  }

  /** The floor the user picked, or -1. */
  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setSelectedPosition(int position) {
    selectedPosition = position;
    setItemChecked(position, true);
  }

  /** The picker has slid in: the picked floor is scrolled into view. */
  public void onShowAnimationEnd() {
    if (selectedPosition >= 0) {
      setSelection(selectedPosition);
    }
  }
}
