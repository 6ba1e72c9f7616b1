package com.google.googlenav.ui.view.android;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog in the given theme that a wizard step can show as its view.
 */
public class ThemedDialog extends Dialog implements ViewDialog {
  public ThemedDialog(Context context, int theme) {
    super(context, theme);
  }
}
