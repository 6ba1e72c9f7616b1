/*
 * Passes the text of the TextView stored as the clicked view's tag to onTagSelected; the tag must
 * be a TextView or the cast fails.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.TextView;

class TagClickListener implements View.OnClickListener {

  final CheckinPreferences owner;

  TagClickListener(CheckinPreferences preferences) {
    this.owner = preferences;
  }

  @Override
  public void onClick(View v) {
    owner.onTagSelected(((TextView) v.getTag()).getText().toString());
  }

}
