/*
 * Exercises the editor opened by a long press on a starred place in My Places. Signed in, text
 * typed on the details page is saved as the place's subtitle, trimmed and with runs of spaces
 * collapsed, and the wizard closes. Signed out, saving brings up a login alert, and cancelling it
 * turns the watermark setting back off while the wizard stays open. openEditor starts the app,
 * optionally signs in, adds the place and presses its row. It also stores the activity that host
 * reads, so it must run first. signOut clears the account after each test.
 */
package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import app.items.ItemDetails;
import app.items.SuggestHandler;
import app.items.SuggestServices;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import login.AccountLoginHelper;
import login.LoginHelper;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** The entry editor of a saved place: a long press on it in My Places. */
@RunWith(RobolectricTestRunner.class)
public class EntryWizardTest {
  /**
   * Shared with openEditor, which calls its start to get the activity.
   */
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void theDetailsTypedAreSavedToTheStarredPlace() throws Exception {
    SuggestHandler stars = openEditor(true, "cid=p3");
    Dialog summary = ShadowDialog.getLatestDialog();
    assertTrue(summary instanceof ProfileSummaryDialog);
    // Tapping the summary's edit text field opens the details page as a new dialog, which is then
    // read back as the latest dialog.
    MapsApp.tap(summary.findViewById(R.id.edit_text));

    Dialog details = ShadowDialog.getLatestDialog();
    assertTrue(details instanceof ProfileEntryDialog);
    ((EditText) details.findViewById(R.id.edit_text)).setText("  Reading   room upstairs ");
    MapsApp.tap(button(details, "[1110]"));

    ItemDetails saved = (ItemDetails) stars.getStore().getItem("cid=p3");
    assertEquals("Reading room upstairs", saved.getSubtitle());
    // Saving closes the editor, so the wizard is no longer active.
    assertFalse(host().getEntryWizard().isActive());
  }

  @Test
  public void withoutALoginSaveAsksForOneAndCancellingClearsTheWatermark() throws Exception {
    openEditor(false, "cid=p4");
    // The wizard's own page, not whichever dialog showed last.
    Dialog summary = (Dialog) host().getEntryWizard().view;
    MapsApp.tap(summary.findViewById(R.id.watermarked_favorites_checkbox));
    assertTrue(((CheckBox) summary.findViewById(R.id.watermarked_favorites_checkbox_box))
        .isChecked());
    // Save is pressed while signed out, so a login alert is expected instead of a save.
    MapsApp.tap(button(summary, "[1110]"));

    ShadowAlertDialog login = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals("[1113]", login.getTitle().toString());
    MapsApp.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE));
    // The cancel's effects are read only after settling, not straight after the tap.
    MapsApp.settle(() -> true);
    assertFalse(host().getEntryWizard().state.watermarkEnabled.get());
    // Cancelling the login leaves the editor open; only the watermark flag is reset.
    assertTrue(host().getEntryWizard().isActive());
  }

  /**
   * Set by openEditor and read by host; null until openEditor runs.
   */
  private MapsActivity activity;

  @After
  public void signOut() {
    // Clears the account that openEditor may have set, so it does not carry into the next test.
    LoginHelper.getInstance().setAccountName(null);
  }

  private ActivityHost host() {
    return activity.getState().getUiController().getActivityHost();
  }

  /** Stars a place, opens My Places and long-presses the place's row. */
  private SuggestHandler openEditor(boolean signedIn, String key) throws Exception {
    activity = app.start(null);
    if (signedIn) {
      AccountLoginHelper login = (AccountLoginHelper) LoginHelper.getInstance();
      login.setAccountName("user@example.com");
      login.storeTokens("auth", "sid", "lsid", false);
    }
    SuggestHandler stars = SuggestServices.getInstance().getStars();
    // A place of its own for each test: the stars store outlives the app's start.
    ItemDetails place = stars.getStore().getItem(key) == null
        ? new ItemDetails(key, key, null, null, false) : null;
    if (place != null) {
      stars.addOrUpdateItem(place, null, null, "p");
    }
    activity.startMyPlacesList("stars");
    ListView list = ((TabDialog) host().getMyPlacesList().view).getList();
    // The stars' sync may still change the rows: the press is tried until the editor opens.
    MapsApp.settle(() -> {
      for (int row = 0; row < list.getAdapter().getCount(); row++) {
        TextView title = list.getAdapter().getView(row, null, list)
            .findViewById(R.id.my_places_row_title);
        if (title != null && key.equals(title.getText().toString())) {
          // Calls the list's long-press listener directly with the matching row's position, a null
          // view and id 0.
          list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
          // Returning whether the wizard became active makes settle retry the search and the press
          // until the editor is open.
          return host().getEntryWizard().isActive();
        }
      }
      // No row matched yet, so settle tries again.
      return false;
    });
    return stars;
  }

  private static Button button(Dialog dialog, String text) {
    // The label, not the id, picks the button, so a caller works whichever of yes or no shows the
    // text.
    for (int id : new int[] {R.id.button_yes, R.id.button_no}) {
      Button button = (Button) dialog.findViewById(id);
      if (text.equals(button.getText().toString())) {
        return button;
      }
    }
    // Fails the test when neither button carries the text.
    throw new AssertionError("no button " + text);
  }
}
