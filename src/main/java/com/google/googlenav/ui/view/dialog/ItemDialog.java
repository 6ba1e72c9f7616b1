package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.android.BaseDialog;

import queue.QueueItem;

/** The dialog that shows one item of a wizard; its actions go to the wizard. */
public class ItemDialog extends BaseDialog {
  /** The queued item shown (ItemWizardStep), or null. */
  protected final QueueItem queuedItem;
  /** The record and the index of its entry shown (ItemSelectionWizard). */
  protected FriendRecord record;
  protected int index = -1;

  public ItemDialog(ParentScreen wizard) {
    super(wizard);
    queuedItem = null;
  }

  public ItemDialog(QueueItem item, DialogListener listener) {
    super(listener);
    queuedItem = item;
  }

  /** Shows the record's entry at the index. */
  public void setItem(FriendRecord record, int index) {
    this.record = record;
    this.index = index;
    show();
  }
}
