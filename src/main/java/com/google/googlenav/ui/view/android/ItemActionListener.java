/*
 * Turns a click into the outer handler's action using the stored view action's code, parameter and
 * data.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.view.ViewAction;

class ItemActionListener implements View.OnClickListener {
  ViewAction action;
  final ListActionHandler outer;

  public ItemActionListener(ListActionHandler outer, ViewAction action) {
    this.outer = outer;
    this.action = action;
  }

  @Override
  public void onClick(View v) {
    // A null action makes the click do nothing.
    if (action != null) {
      outer.listener.handleAction(action.getCode(), action.getParam(),
          action.getData());
    }
  }
}
