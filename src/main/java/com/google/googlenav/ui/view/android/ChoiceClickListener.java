/*
 * Runs one ChoiceDialog row: tells the owner's listener an action is coming, performs it with the
 * row's code and the dialog's request code, then dismisses the dialog.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.wizard.BackState;

class ChoiceClickListener implements View.OnClickListener {
  
  final ChoiceDialog owner;
  final int code;

  ChoiceClickListener(ChoiceDialog owner, int code) {
    this.owner = owner;
    this.code = code;
  }

  @Override
  public void onClick(View v) {
    // Only code 603, the cancel row built by ChoiceDialog, carries a back state made from 8 and
    // the listener's current state; every other code passes null.
    BackState backState = (code == 603)
        ? new BackState(8, owner.listener.getState())
        : null;
    owner.listener.beforeAction(owner.requestCode);
    owner.listener.performAction(code, owner.requestCode, backState);
    // The dialog field is read at click time, so a click during construction, before the dialog is
    // assigned, skips dismissal.
    if (owner.dialog != null) {
      owner.dialog.dismiss();
    }
  }
}
