package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.googlenav.Strings;

/**
 * Covers a dialog's content while it waits or after a failure, with the message of the state;
 * hidden, the content shows.
 */
public class ModalOverlay extends FrameLayout {
  private final TextView message;
  private LoadStatus status;

  public ModalOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
    message = new TextView(context);
    addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.CENTER));
    setClickable(true);
  }

  /** Shows the overlay in the state, with the text of the string id. */
  public void setState(LoadStatus status, int messageId) {
    this.status = status;
    message.setText(Strings.get(messageId));
    setVisibility(View.VISIBLE);
  }

  public void setHidden() {
    status = null;
    setVisibility(View.GONE);
  }

  /** The state shown, or null while hidden. */
  public LoadStatus getStatus() {
    return status;
  }

  public CharSequence getMessage() {
    return message.getText();
  }
}
