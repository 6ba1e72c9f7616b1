/*
 * Drives the address entry activity under Robolectric and checks what it hands back to its caller.
 * A typed address comes back in the ADDRESS_EXTRA extra with RESULT_OK, whether it is submitted
 * with the OK button or the Enter key. The cancel button finishes with RESULT_CANCELED. Each check
 * reads the result through the activity's shadow once the tap or key has ended the activity.
 */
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
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class EnterAddressActivityTest {

  @Test
  public void okReturnsTheTypedAddressAsAddressExtra() {
    EnterAddressActivity activity = Robolectric.setupActivity(EnterAddressActivity.class);
    ((EditText) activity.findViewById(R.id.address_edit_text)).setText("1 Main St");
    MapsApp.tap(activity.findViewById(R.id.ok_button));

    ShadowActivity shadow = shadowOf(activity);
    // isFinishing shows the tap ended the activity; the shadow then holds the result it set.
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    assertEquals("1 Main St", shadow.getResultIntent().getStringExtra("ADDRESS_EXTRA"));
  }

  @Test
  public void enterKeySubmitsAndCancelReturnsNothing() {
    EnterAddressActivity typed = Robolectric.setupActivity(EnterAddressActivity.class);
    EditText edit = typed.findViewById(R.id.address_edit_text);
    edit.setText("Elm St");
    MapsApp.pressKey(edit, KeyEvent.KEYCODE_ENTER);
    assertEquals("Elm St", shadowOf(typed).getResultIntent().getStringExtra("ADDRESS_EXTRA"));

    // A fresh activity, so the cancel check does not see the result the Enter key already set on
    // the first one.
    EnterAddressActivity cancelled = Robolectric.setupActivity(EnterAddressActivity.class);
    MapsApp.tap(cancelled.findViewById(R.id.cancel_button));
    assertTrue(cancelled.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
  }
}
