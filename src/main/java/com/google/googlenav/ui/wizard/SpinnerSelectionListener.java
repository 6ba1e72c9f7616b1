/*
 * Keeps the step's mode in sync with the spinner. Each selection writes its position into
 * step.value, hides the time button at position 2, and shows it again at positions 0 and 1.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
  final DateTimeDialog owner;
  final Button button;
  
  SpinnerSelectionListener(DateTimeDialog dateTimeDialog, Button button) {
    this.owner = dateTimeDialog;
    this.button = button;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    button.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
    owner.step.value = position;
  }

  @Override
  public void onNothingSelected(AdapterView<?> arg0) {}
}
