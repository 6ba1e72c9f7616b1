package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.android.BaseDialog;

/** Base of the dialogs that show a list of rows for a screen; the rows' actions go to the screen. */
public class BaseListDialog extends BaseDialog {

  public BaseListDialog() {
    super();
  }

  public BaseListDialog(ParentScreen parent) {
    super(parent);
  }

  /** The text over the list; a list dialog without a title of its own shows it as its title. */
  public String getDescription() {
    return null;
  }

  @Override
  public String getTitle() {
    return getDescription();
  }
}
