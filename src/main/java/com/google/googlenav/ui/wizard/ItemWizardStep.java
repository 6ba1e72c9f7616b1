/*
 * Shows one queue item in an ItemDialog: setItem stores the item and enters the step, and each
 * entry builds a fresh dialog for the current item.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.dialog.DialogListener;
import com.google.googlenav.ui.view.dialog.ItemDialog;

import queue.QueueItem;

/**
 * ItemWizardStep for displaying a single item in a dialog.
 */
public class ItemWizardStep extends WizardStep implements DialogListener {

  private QueueItem item;

  protected ItemWizardStep(ActivityHost controller) {
    super(controller);
  }

  public void setItem(QueueItem item) {
    this.item = item;
    enter();
  }

  @Override
  protected void showView() {
    view = new ItemDialog(item, this);
    super.showView();
  }

  @Override
  protected void hideView() {
    super.hideView();
    view = null;
    this.item = null;
  }

  /**
   * The item is kept in a local variable because exit() runs hideView, which sets the field to
   * null before enter() rebuilds the dialog.
   */
  @Override
  public void restart() {
    QueueItem item = this.item;
    exit();
    this.item = item;
    enter();
  }

}
