/*
 * Re-dispatches a list item click to the row's own view, so whatever click listener that row set
 * will run.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

  final ListDialog dialog;

  ListItemClickListener(ListDialog listDialog) {
    dialog = listDialog;
  }

  public void onItemClick(AdapterView parent, View itemView, int position, long id) {
    // Negative positions are ignored.
    if (position >= 0) {
      itemView.performClick();
    }
  }
}
