package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.googlenav.ui.view.android.BaseDialog;

/**
 * The request step's dialog: the chosen entry, the location found for it, and the buttons that
 * send the request (once the details to send are loaded) or leave. Back leaves when cancelable.
 */
public class RequestDialog extends BaseDialog {
  private ChooserListener listener;
  private TextView place;
  private TextView location;
  private Button confirm;
  private CharSequence placeText;
  private CharSequence locationText;

  public RequestDialog(boolean cancelable, RequestWizardState step) {
    super(step);
    setCancelable(cancelable);
    setOnCancelListener(dialog -> {
      if (listener != null) {
        listener.onCancel();
      }
    });
  }

  public void setChooserListener(ChooserListener listener) {
    this.listener = listener;
  }

  @Override
  protected View createContentView() {
    LinearLayout content = new LinearLayout(getContext());
    content.setOrientation(LinearLayout.VERTICAL);
    place = new TextView(getContext());
    place.setText(placeText);
    location = new TextView(getContext());
    location.setText(locationText);
    confirm = new Button(getContext());
    confirm.setText(android.R.string.ok);
    confirm.setEnabled(false);
    confirm.setOnClickListener(v -> listener.onConfirm());
    Button cancel = new Button(getContext());
    cancel.setText(android.R.string.cancel);
    cancel.setOnClickListener(v -> listener.onCancel());
    content.addView(place);
    content.addView(location);
    content.addView(confirm);
    content.addView(cancel);
    return content;
  }

  /** Shows the chosen entry's name. */
  void setPlace(CharSequence text) {
    placeText = text;
    if (place != null) {
      place.setText(text);
    }
  }

  /** Shows the location found, or none (null). */
  void setLocation(CharSequence text) {
    locationText = text;
    if (location != null) {
      location.setText(text);
    }
  }

  /** Lets the request be sent. */
  void setReady() {
    confirm.setEnabled(true);
  }
}
