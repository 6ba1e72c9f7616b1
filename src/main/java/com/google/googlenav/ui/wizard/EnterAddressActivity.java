/*
 * Lets the user type an address in a small activity and sends it back to the caller. The OK
 * button, or Enter or D-pad center in the text field, ends the activity with RESULT_OK and the
 * text in the "ADDRESS_EXTRA" extra. Cancel finishes without setting a result, so the caller gets
 * Android's default canceled result.
 */
package com.google.googlenav.ui.wizard;

import com.google.android.apps.maps.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidFeatures;

/**
 * Activity for entering an address. The entered address is returned as the activity result.
 */
public class EnterAddressActivity extends Activity
    implements View.OnClickListener, View.OnKeyListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Android requires window features to be requested before setContentView, so this check has to
    // come first.
    if (!AndroidFeatures.hasActionBar()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    setContentView(2130968687);

    // With an action bar the title goes on the window; without one the layout's own title view and
    // a dialog background are used instead.
    if (AndroidFeatures.hasActionBar()) {
      setTitle(Strings.get(283));
    } else {
      getWindow().setBackgroundDrawableResource(2130837928);

      TextView titleView = (TextView) findViewById(R.id.dialog_title);
      titleView.setText(Strings.get(283));
    }

    Button okButton = (Button) findViewById(R.id.ok_button);
    okButton.setText(Strings.get(860));
    okButton.setOnClickListener(this);

    Button cancelButton = (Button) findViewById(R.id.cancel_button);
    cancelButton.setText(Strings.get(105));
    cancelButton.setOnClickListener(this);

    EditText editText = (EditText) findViewById(R.id.address_edit_text);
    // Enable key event support (e.g., hard keyboard, emulator, etc.)
    editText.setOnKeyListener(this);
  }

  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel_button:
        finish();
        break;
      case R.id.ok_button:
        // The text is read from the edit field by id, so OK submits whatever is typed, even an
        // empty string.
        submit(findViewById(R.id.address_edit_text));
        break;
      default:
        break;
    }
  }

  /**
   * Submits the typed address on enter or D-pad center.
   */
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (v.getId() == R.id.address_edit_text) {
      EditText editText = (EditText) v;
      // Only key-down is handled, so one press submits once; returning true consumes it, and every
      // other key falls through with false so the text field still handles it.
      if (event.getAction() == KeyEvent.ACTION_DOWN &&
        (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
        submit(editText);
        return true;
      }
    }
    return false;
  }

  /**
   * Extracts the typed text from the edittext. This is then returned as an activity result.
   */
  private void submit(View editText) {
     String label = ((EditText) editText).getText().toString();
     returnAddress(label);
  }

  private void returnAddress(String label) {
    Intent data = new Intent();
    data.putExtra("ADDRESS_EXTRA", label);
    setResult(Activity.RESULT_OK, data);
    finish();
  }

}
