/*
 * Runs a dialog from a DialogFactory as a wizard step and, when it closes, brings back the dialog
 * that opened it. setView records that parent and enters the step; showView creates and shows the
 * dialog with this step as its listener. Dismiss and cancel both reset the action bar, leave the
 * step and reshow the parent.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.actionbar.ActionBarState;
import com.google.googlenav.ui.view.android.ViewDialog;
import com.google.googlenav.ui.view.dialog.DialogFactory;
import com.google.googlenav.ui.view.dialog.DialogListener;
import com.google.googlenav.ui.view.dialog.WizardDialog;

/**
 * Wizard state wrapper for dialogs called by other wizard states.
 */
public class DialogWizardState extends WizardStep implements DialogListener {


  private DialogFactory dialogState;

  protected DialogWizardState(ActivityHost owner, DialogFactory dialogState) {
    super(owner);
    this.dialogState = dialogState;
  }

  private ViewDialog view2;

  public void setView(ViewDialog parent) {
    view2 = parent;
    enter();
  }
  @Override protected void showView() {
    WizardDialog dialog = dialogState.createDialog(this);
    view = dialog;
    dialog.showDialog();
  }

  @Override protected void hideView() {
    // Dropped so a later showing doesn't reshow an old parent.
    view2 = null;
    super.hideView();
  }

  @Override public boolean onKey(int keyCode, int repeat, Object targetWidget) {
    boolean eventHandled = false;

    switch (keyCode) {
      case 1017:
        reload();
        eventHandled = true;
        break;
    }

    return eventHandled;
  }

  @Override public void onDismiss(WizardDialog dialog) {
    ActionBarState.getInstance().reset();

    // Copied before leaving the step, since hideView nulls view2.
    ViewDialog toShow = view2;
    exit();
    if (toShow != null) {
      toShow.show();
    }
  }

  @Override public boolean onBack(WizardDialog dialog) {
    // Declines to handle back.
    return false;
  }

  @Override public boolean onCancel(WizardDialog dialog) {
    ActionBarState.getInstance().reset();

    ViewDialog toShow = view2;
    exit();
    if (toShow != null) {
      toShow.show();
    }
    return true;
  }
}
