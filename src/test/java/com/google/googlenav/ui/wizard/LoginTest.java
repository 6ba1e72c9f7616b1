/*
 * Signs in from the login alert that appears when a starred place is saved in the entry editor
 * while signed out. The account is added to the shadow account manager with local, SID and LSID
 * tokens. After OK, the test checks that the helper is signed in as that account and that the
 * waiting save went on and closed the editor. It also checks that each token sits in local storage
 * only in a form that the activity's cipher decrypts back to the plain value. noHelper clears the
 * login helper before and after each test.
 */
package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import app.items.ItemDetails;
import app.items.SuggestServices;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.util.ByteEncoder;
import eventlog.ProtoCipher;
import login.LoginHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** Signing in with the device's account from the entry editor's login prompt. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
  @Rule public final MapsApp app = new MapsApp();

  @Before
  @After
  public void noHelper() {
    LoginHelper.setInstance(null); // each start makes its own, for its own activity
  }

  @Test
  public void okOnTheLoginPromptStoresTheAccountsTokensEncrypted() throws Exception {
    MapsActivity activity = app.start(null);
    Account account = new Account("user@example.com", "com.google");
    AccountManager accounts = AccountManager.get(activity);
    shadowOf(accounts).addAccount(account);
    // Kept in an array so one index ties each plain token to its storage key in the check below.
    String[] plain = {"auth-1", "sid-1", "lsid-1"};
    accounts.setAuthToken(account, "local", plain[0]);
    accounts.setAuthToken(account, "SID", plain[1]);
    accounts.setAuthToken(account, "LSID", plain[2]);

    // Saving an edited place while signed out brings up the login prompt.
    SuggestServices.getInstance().getStars()
        .addOrUpdateItem(new ItemDetails("cid=login", "cid=login", null, null, false), null, null, "p");
    ActivityHost host = activity.getState().getUiController().getActivityHost();
    activity.startMyPlacesList("stars");
    ListView list = ((TabDialog) host.getMyPlacesList().view).getList();
    // Rows may not be there right after the list opens, so the test waits for at least one.
    MapsApp.settle(() -> list.getAdapter().getCount() > 0);
    // Assumes the place is listed; the loop stops at the first row titled cid=login.
    int row = 0;
    while (!"cid=login".equals(((TextView) list.getAdapter().getView(row, null, list)
        .findViewById(R.id.my_places_row_title)).getText().toString())) {
      row++;
    }
    list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
    // Waits for a dialog that has a yes button, the editor's summary page, before looking for the
    // save button.
    MapsApp.settle(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.button_yes) != null);
    Dialog summary = ShadowDialog.getLatestDialog();
    for (int id : new int[] {R.id.button_yes, R.id.button_no}) {
      Button button = (Button) summary.findViewById(id);
      // The button labelled [1110] is tapped, whichever of yes or no carries it.
      if ("[1110]".equals(button.getText().toString())) {
        MapsApp.tap(button);
      }
    }
    // OK on the login alert; the sign-in may finish later, so the test waits for isSignedIn.
    MapsApp.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
    MapsApp.settle(() -> LoginHelper.getInstance().isSignedIn());

    assertTrue(LoginHelper.getInstance().isSignedIn());
    assertEquals("user@example.com", LoginHelper.getInstance().getAccountName());
    assertFalse(host.getEntryWizard().isActive()); // the save that waited went on
    ProtoCipher cipher = ProtoCipher.create(activity);
    String[] keys = {"auth_token_encrypted", "sid_token_encrypted", "lsid_token_encrypted"};
    for (int i = 0; i < keys.length; i++) {
      String stored = Config.getInstance().getLocalStorage().readString(keys[i]);
      // The stored string must not contain the plain token. Decoding it with ByteEncoder and then
      // decrypting it must give the plain token back.
      assertFalse(stored.contains(plain[i]));
      assertEquals(plain[i], new String(cipher.decrypt(ByteEncoder.decode(stored.getBytes()))));
    }
  }
}
