/*
 * Opens the address picker twice through the activity host, using the same options each time. The
 * first time a saved entry is tapped from its list. The second time the new-address button starts
 * EnterAddressActivity, and a typed address comes back as that activity's result. Each outcome
 * reaches the options' callback as a code:label:typed string, and after each the host has no
 * current step.
 */
package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** The address picker, opened through the host the main activity makes. */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerTest {
  /**
   * The entry type declares fields 2 and 3; the test puts the street in 2 and the label in 3, and
   * the callback reads back field 3.
   */
  private static final ProtoBufType ENTRY = new ProtoBufType()
      .addElement(548, 2, null).addElement(548, 3, null);
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void savedAddressThenANewOneTypedInEnterAddressActivity() throws Exception {
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    // At most 500 rounds of main-looper idling with 20 ms sleeps, leaving as soon as startup data
    // exists.
    for (int i = 0; i < 500 && Config.getInstance().getStartupData() == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    ActivityHost host = activity.getState().getUiController().getActivityHost();
    ProtoBuf home = new ProtoBuf(ENTRY);
    home.setString(2, "1 Main St");
    home.setString(3, "Home");
    List<String> picked = new ArrayList<>();
    // The callback joins the result code, the picked entry's label (or null when no entry was
    // picked) and the typed text with colons, so a saved pick gives code:Home:null.
    LocationSelectionOptions options = new LocationSelectionOptions().setSourceOption(1)
        .setFlags((byte) 1).setLocations(List.of(home))
        .setCallback((code, entry, typed) -> picked.add(code + ":"
            + (entry == null ? null : entry.getString(3)) + ":" + typed));

    host.getAddressPicker().start(options);
    // The picker shows as a dialog, so the newest dialog Robolectric recorded is the one just
    // opened.
    Dialog dialog = ShadowDialog.getLatestDialog();
    ListView list = dialog.findViewById(R.id.list);
    MapsApp.tapRow(list, 0);
    assertEquals(List.of("808:Home:null"), picked);
    assertNull(host.getCurrentStep());

    // The same options object is reused; the callback appends, so the second result is expected at
    // index 1.
    host.getAddressPicker().start(options);
    MapsApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.new_address_button));
    Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(EnterAddressActivity.class.getName(), started.getComponent().getClassName());
    // The result is delivered through the activity's shadow with RESULT_OK and the typed text in
    // the ADDRESS_EXTRA extra.
    shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
        new Intent().putExtra("ADDRESS_EXTRA", "2 Elm St"));
    assertEquals("809:null:2 Elm St", picked.get(1));
    assertNull(host.getCurrentStep());
  }
}
