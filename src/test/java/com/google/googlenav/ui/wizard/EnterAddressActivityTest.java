package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import com.google.android.apps.maps.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EnterAddressActivityTest {

  @Test
  public void okReturnsTheTypedAddressAsAddressExtra() {
    EnterAddressActivity activity = Robolectric.setupActivity(EnterAddressActivity.class);
    ((EditText) activity.findViewById(R.id.address_edit_text)).setText("1 Main St");
    activity.findViewById(R.id.ok_button).performClick();

    ShadowActivity shadow = shadowOf(activity);
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    assertEquals("1 Main St", shadow.getResultIntent().getStringExtra("ADDRESS_EXTRA"));
  }

  @Test
  public void enterKeySubmitsAndCancelReturnsNothing() {
    EnterAddressActivity typed = Robolectric.setupActivity(EnterAddressActivity.class);
    EditText edit = typed.findViewById(R.id.address_edit_text);
    edit.setText("Elm St");
    edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    assertEquals("Elm St", shadowOf(typed).getResultIntent().getStringExtra("ADDRESS_EXTRA"));

    EnterAddressActivity cancelled = Robolectric.setupActivity(EnterAddressActivity.class);
    cancelled.findViewById(R.id.cancel_button).performClick();
    assertTrue(cancelled.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
  }
}
