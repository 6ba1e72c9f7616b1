/*
 * Click listener that flips the checked state of one check box, so a tap on another view toggles
 * it.
 */
package com.google.googlenav.ui;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxToggleListener implements View.OnClickListener {
  final CheckBox checkBox;
  CheckBoxToggleListener(CheckBox checkBox) {
    this.checkBox = checkBox;
  }

  @Override
  public void onClick(View v) {
    checkBox.toggle();
  }
}
