/*
 * Forwards a click to the controller as action 5 with parameter -1 and the query; both fields are
 * assigned by the binding item before clicks arrive.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.ParentScreen;

class ActionQueryClickListener implements View.OnClickListener {
  String query;
  ParentScreen controller;
  @Override
  public void onClick(View v) {
    controller.handleAction(5, -1, query);
  }
}
