/*
 * Check box listener that writes the box's state into one slot of an option's value array: 1 when
 * checked, 0 when cleared.
 */
package com.google.googlenav.ui;

import android.widget.CompoundButton;

import com.google.googlenav.ui.view.MapOption;

final class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final MapOption options;
  final int position;

  OptionCheckedListener(MapOption options, int position) {
    this.options = options;
    this.position = position;
  }
  @Override
  public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
    options.valueIds[position] = isChecked ? 1 : 0;
  }
}
