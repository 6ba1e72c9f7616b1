package com.google.googlenav.ui.view.android;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The view of a wizard step: a dialog that the step shows and dismisses. Every android.app.Dialog
 * already has these members, so a dialog class takes this type by declaring it.
 */
public interface ViewDialog {
  void show();

  void hide();

  void dismiss();

  boolean isShowing();

  void invalidateOptionsMenu();

  <T extends View> T findViewById(int id);

  Context getContext();

  void setTitle(CharSequence title);

  ActionBar getActionBar();

  void setOnShowListener(DialogInterface.OnShowListener listener);
}
