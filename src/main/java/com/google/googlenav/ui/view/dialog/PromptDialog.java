/*
 * Wraps two buttons in a BaseDialog and routes every answer to one listener. The handlers read the
 * field only when they fire, so setListener must come before the prompt can be answered or
 * cancelled.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.android.BaseDialog;

/**
 * A yes/no prompt: OK accepts, cancel (the button or back) rejects. The answer goes to the
 * listener set before display().
 */
public class PromptDialog extends BaseDialog {
  private DialogListenerBase listener;

  public PromptDialog(ParentScreen parent) {
    super(parent);
    // Back cancels the dialog, and that reports reject, the same as the cancel button.
    setOnCancelListener(d -> listener.onReject());
  }

  public void setListener(DialogListenerBase listener) {
    this.listener = listener;
  }

  /** Shows the prompt. */
  public void display() {
    show();
  }

  @Override
  protected View createContentView() {
    LinearLayout buttons = new LinearLayout(getContext());
    Button accept = new Button(getContext());
    accept.setId(android.R.id.button1);
    accept.setText(android.R.string.ok);
    // Nothing here dismisses the dialog after an answer.
    accept.setOnClickListener(v -> listener.onAccept());
    Button reject = new Button(getContext());
    reject.setId(android.R.id.button2);
    reject.setText(android.R.string.cancel);
    reject.setOnClickListener(v -> listener.onReject());
    buttons.addView(accept);
    buttons.addView(reject);
    return buttons;
  }
}
