/*
 * Spinner listener that records the chosen item index into one slot of an option's value array;
 * losing the selection leaves the last stored index unchanged.
 */
package com.google.googlenav.ui;

import android.view.View;
import android.widget.AdapterView;

import com.google.googlenav.ui.view.MapOption;

final class OptionItemSelectedListener implements AdapterView.OnItemSelectedListener {
  final MapOption options;
  final int position;

  OptionItemSelectedListener(MapOption options, int position) {
    this.options = options;
    this.position = position;
  }

  public void onItemSelected(AdapterView parent, View view, int selected, long id) {
    options.valueIds[position] = selected;
  }

  public void onNothingSelected(AdapterView parent) {
  }
}
