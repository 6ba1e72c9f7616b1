package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.apps.maps.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import model.Floor;

/** The indoor floor picker over the map: a list of a building's floors (inflated from a layout). */
public class FloorPickerView extends ListView {
  private int selectedPosition = -1;
  private final List<Floor> floors = new ArrayList<Floor>();

  public FloorPickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setChoiceMode(CHOICE_MODE_SINGLE);
  }

  /**
   * Lists the floors, by level id. The picker slides in when there are floors and out when there
   * are none; a picked floor that is still listed stays picked.
   */
  public void setFloors(Set floorSet) {
    Floor picked = selectedPosition >= 0 && selectedPosition < floors.size()
        ? floors.get(selectedPosition) : null;
    floors.clear();
    floors.addAll(floorSet);
    Collections.sort(floors, new Comparator<Floor>() {
      @Override
      public int compare(Floor a, Floor b) {
        return a.getLevelId().compareTo(b.getLevelId());
      }
    });
    setAdapter(new ArrayAdapter<Floor>(getContext(),
        android.R.layout.simple_list_item_single_choice, floors));
    selectedPosition = -1;
    if (picked != null && floors.contains(picked)) {
      setSelectedPosition(floors.indexOf(picked));
    }
    if (floors.isEmpty()) {
      if (getVisibility() == View.VISIBLE) {
        Animation hide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left_to_right);
        hide.setAnimationListener(new HideAnimationListener(this));
        startAnimation(hide);
      }
    } else if (getVisibility() != View.VISIBLE) {
      setVisibility(View.VISIBLE);
      Animation show = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left_to_right);
      show.setAnimationListener(new ShowAnimationListener(this));
      startAnimation(show);
    }
  }

  /** The floor listed at the position. */
  public Floor getFloor(int position) {
    return floors.get(position);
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
