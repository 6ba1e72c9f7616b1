package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.android.BaseDialog;

/** The dialog that shows one item of a wizard; its actions go to the wizard. */
public class ItemDialog extends BaseDialog {
  public ItemDialog(ParentScreen wizard) {
    super(wizard);
  }
}
