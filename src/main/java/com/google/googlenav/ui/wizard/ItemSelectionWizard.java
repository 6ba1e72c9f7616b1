/*
 * Wizard step that shows one entry of a record in a dialog built by the injected factory, and
 * reports completion to an optional listener. showItem stores the record, index and listener and
 * then enters the step, which leads to showView creating the dialog; hideView clears the stored
 * state. The dialog reports back through the listener methods.
 */
package com.google.googlenav.ui.wizard;

import app.ui.controls.BaseLayerScreen;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.view.dialog.DialogFactory;
import com.google.googlenav.ui.view.dialog.ItemDialog;
import com.google.googlenav.ui.view.dialog.ItemDialogListener;

/**
 * Wizard to display the selected item.
 */
public class ItemSelectionWizard
    extends WizardStep
    implements ItemDialogListener {

  /**
   * The current {@link FriendRecord}.
   */
  private FriendRecord item = null;

  /**
   * The current item index.
   */
  private int index = -1;

  /**
   * May be null, in which case a done event only exits the step.
   */
  private BaseLayerScreen completionListener;
  private DialogFactory dialogFactory;

  protected ItemSelectionWizard(ActivityHost controller, DialogFactory dialogFactory) {
    super(controller);
    this.dialogFactory = dialogFactory;
  }

  /**
   * Shows an item at the given index of the {@link FriendRecord}.
   *
   * @param item The {@link FriendRecord}
   * @param index The item index
   */
  public void showItem(FriendRecord item, int index, BaseLayerScreen completionListener) {
    // Indices at or beyond the record's count are ignored: nothing is stored and the step is not
    // entered.
    if (index < item.getCount()) {
      this.item = item;
      this.index = index;
      this.completionListener = completionListener;
      enter();
    }
  }

  @Override
  protected void showView() {
    ItemDialog create = dialogFactory.create(this);
    view = create;
    create.setItem(item, index);
  }

  @Override
  protected void hideView() {
    // Clears the entry so the record is not kept after the step closes; -1 marks that no index is
    // set.
    index = -1;
    item = null;
    super.hideView();
  }

  @Override
  public boolean handleAction(int commandId, int p1, Object p2) {
    boolean consumed = false;
    switch (commandId) {
      case 1017:
        consumed = true;
        complete();
        break;
    }
    return consumed;
  }

  public void onDismiss(ItemDialog dialog) {
    exit();
  }

  /**
   * Exits first, then notifies the listener if one was given; returning true marks the event as
   * handled.
   */
  public boolean onDone(ItemDialog dialog) {
    exit();
    if (completionListener != null) {
      completionListener.onCompleted();
    }
    return true;
  }

  public boolean onBack(ItemDialog dialog) {
    return true;
  }
}
