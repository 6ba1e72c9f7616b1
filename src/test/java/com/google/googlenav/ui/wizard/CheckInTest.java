/*
 * Drives the check-in flow that a deep link opens, with GPS on and a fix sent near a nearby place.
 * A shared helper opens the form, and another submits at the first listed place. A third answers
 * the terms prompt either way and waits for the host to have no current step. Other tests confirm
 * the home speedbump before the home place is selected, untick the user in the audience picker and
 * reopen it, and search places through the action bar. The host field is filled by
 * openFormWithPlaces and read by later helpers, so that method must run first in every test.
 */
package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.friend.FriendRecord;
import com.google.googlenav.ui.friend.CircleListItem;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
  @Rule public final MapsApp app = new MapsApp();

  /**
   * This is assigned in openFormWithPlaces; answerTerms reads it, so it is null until a form has
   * been opened.
   */
  private ActivityHost host;

  @Test
  public void checkInAtTheNearestPlaceOfAFreshFixOnceTheTermsAreAccepted() throws Exception {
    submitAtTheNearestPlace();
    answerTerms(DialogInterface.BUTTON_POSITIVE);

    // The latest toast must carry the text shown here once the terms are accepted; declining below
    // expects a different one.
    assertEquals("[174]", ShadowToast.getTextOfLatestToast());
    assertNull(host.getCurrentStep());
  }

  @Test
  public void decliningTheTermsCancelsTheCheckIn() throws Exception {
    submitAtTheNearestPlace();
    answerTerms(DialogInterface.BUTTON_NEGATIVE);

    assertEquals("[171]", ShadowToast.getTextOfLatestToast());
    assertNull(host.getCurrentStep());
  }

  /** Checking in at the user's home place from the list asks first (the home speedbump). */
  @Test
  public void theHomePlaceIsSelectedOnlyOnceTheSpeedbumpIsConfirmed() throws Exception {
    ContactWizardDialog form = openFormWithPlaces();
    // The form's listener is the check-in actions object, which exposes the wizard whose selection
    // state the test inspects.
    FriendCheckInWizard wizard = ((FriendCheckInActions) form.listener).wizard;
    com.google.googlenav.PlaceRef home = (com.google.googlenav.PlaceRef) form.adapter.getItem(1);
    assertTrue(home.isHome());

    MapsApp.tapRow(form.findViewById(R.id.wizard_list), 1);
    MapsApp.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog speedbump = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("[129]", shadowOf(speedbump).getTitle().toString());
    // While the speedbump is open the selection stays empty; it is set only after the positive
    // button.
    assertNull(wizard.selectedItem);
    MapsApp.tap(speedbump.getButton(DialogInterface.BUTTON_POSITIVE));
    MapsApp.settle(() -> wizard.selectedItem != null);

    assertSame(home, wizard.selectedItem);
  }

  /** Who sees a check-in: the form's audience picker lists its targets as circle rows. */
  @Test
  public void theUserUntickedInThePickerLeavesTheCheckInWithoutAudience() throws Exception {
    ContactWizardDialog form = openFormWithPlaces();
    FriendCheckInWizard wizard = ((FriendCheckInActions) form.listener).wizard;
    // Picking a place first moves the form to its settings, where the audience control lives.
    MapsApp.tapRow(form.findViewById(R.id.wizard_list), 0);
    // The waiting overlay covers the form (and takes taps) until the place's settings have come.
    MapsApp.settle(() -> !form.isOverlayVisible());

    MapsApp.tap(form.findViewById(R.id.audience_view));
    AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    ListView rows = (ListView) shadowOf(picker).getView();
    shadowOf(Looper.getMainLooper()).idle(); // the picker lays its rows out
    CircleListItem self = (CircleListItem) rows.getChildAt(0);
    assertTrue(self.isChecked());
    assertEquals(FriendRecord.getSelf().getTitle(),
        ((TextView) self.findViewById(R.id.CircleTitle)).getText().toString());
    // Tapping row 0 unticks the user's own row, leaving no one in the audience.
    MapsApp.tapRow(rows, 0);
    assertFalse(((CircleListItem) rows.getChildAt(0)).isChecked());
    MapsApp.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    MapsApp.settle(() -> wizard.selectedFriends != null);
    // An empty list, not null, records that the audience was chosen and is empty.
    assertEquals(List.of(), wizard.selectedFriends);

    // Opened again, the picker's rows (an AudienceCursor) start from the audience chosen before.
    MapsApp.tap(form.findViewById(R.id.audience_view));
    rows = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    // The adapter's item is its cursor, an AudienceCursor positioned on row 0, whose audience is
    // the user's own record.
    AudienceCursor cursor = (AudienceCursor) ((CursorAdapter) rows.getAdapter()).getItem(0);
    assertEquals(FriendRecord.getSelf(), cursor.getAudience());
    assertFalse(((CircleListItem) rows.getAdapter().getView(0, null, rows)).isChecked());
  }

  /** The places list is searched from the search box of the check-in page's action bar. */
  @Test
  public void aSearchTypedInTheActionBarListsTheMatchingPlaces() throws Exception {
    ContactWizardDialog dialog = openFormWithPlaces();
    View decor = dialog.getWindow().getDecorView();
    // The in-form search box stays hidden; searching goes through the action bar's menu item
    // instead.
    assertEquals(View.GONE, dialog.findViewById(R.id.wizard_search_edit).getVisibility());
    MapsApp.tap(decor.findViewById(R.id.menu_search));
    MapsApp.settle(() -> decor.findFocus() instanceof EditText);
    MapsApp.type(decor, "library");
    MapsApp.pressKey(decor, KeyEvent.KEYCODE_ENTER);

    // "library" narrows the places to a single row, which the next line checks.
    MapsApp.settle(() -> dialog.adapter.getCount() == 1);
    assertEquals("Central Library",
        ((com.google.googlenav.PlaceRef) dialog.adapter.getItem(0)).getTitle());
  }

  /** The check-in form with the places around a fresh fix near Corner Cafe (and the home place). */
  private ContactWizardDialog openFormWithPlaces() throws Exception {
    // GPS is turned on before the app starts so the deep-linked form receives the simulated fix.
    ShadowLocationManager locations = MapsApp.gpsOn();
    // A phone's screen starts in touch mode (Robolectric's legacy default is keyboard mode, where the
    // list's focusable manual-entry footer takes focus and keeps the list scrolled to it).
    org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    MapsActivity activity = app.start("latitude://latitude/checkin");
    // Stored in the field so that answerTerms and the tests can query the host's current step
    // later.
    host = activity.getState().getUiController().getActivityHost();
    ContactWizardDialog dialog = (ContactWizardDialog) host.getCurrentStep().view;
    Location fix = MapsApp.fix(40.001, -74.999, 12f);
    // The fix is sent as settle's action while the test waits for more than one row: the nearby
    // places plus the home place.
    MapsApp.settle(() -> dialog.adapter.getCount() > 1, () -> locations.simulateLocation(fix));
    return dialog;
  }

  /**
   * Leaves the terms prompt open; the caller answers it through answerTerms.
   */
  private void submitAtTheNearestPlace() throws Exception {
    ContactWizardDialog dialog = openFormWithPlaces();
    ListView list = dialog.findViewById(R.id.wizard_list);
    assertEquals("Corner Cafe",
        ((com.google.googlenav.PlaceRef) dialog.adapter.getItem(0)).getTitle());

    MapsApp.tapRow(list, 0);
    // The waiting overlay must be gone before the form is checked or its confirm button tapped.
    MapsApp.settle(() -> !dialog.isOverlayVisible());
    assertTrue(dialog.isFormVisible());
    MapsApp.tap(dialog.findViewById(R.id.wizard_button_confirm));
  }

  private void answerTerms(int button) throws Exception {
    // The terms prompt appears asynchronously after confirming, so the code waits for an alert
    // dialog first.
    MapsApp.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog terms = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    MapsApp.tap(terms.getButton(button));
    // Either answer ends the flow, so the host's current step returning to null is what the
    // callers then rely on.
    MapsApp.settle(() -> host.getCurrentStep() == null);
  }
}
