/*
 * Exercises the location history screens opened by latitude: links. The tests cover day pages in a
 * ViewPager, picking a day through the menu's date picker, the signed-out retry page, and
 * accepting or declining the opt-in terms. openHistorySignedIn and pickDay are public and static,
 * so they can be reused. They must be called in that order, because pickDay needs the history
 * dialog that the first one opens. The @After step resets the static login helper and turns
 * reporting off, so sign-in and opt-in do not carry over into the next test.
 */
package com.google.googlenav.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.Strings;
import com.google.googlenav.friend.reporting.ReportingSettings;
import java.util.ArrayList;
import java.util.List;
import login.LoginHelper;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** The user's location history by day, opened by the latitude: link as a notification sends it. */
@RunWith(RobolectricTestRunner.class)
public class LocationHistoryScreenTest {
  @Rule public final MapsApp app = new MapsApp();

  @After
  public void signOutAndTurnHistoryOff() {
    LoginHelper.setInstance(null);
    // Reporting settings persist beyond a single test, so history is turned off again even when a
    // test has turned it on.
    ReportingSettings.getInstance(RuntimeEnvironment.getApplication(), null).setEnabled(false);
  }

  /** Starts the app signed in (a saved token and the chosen account) and opens the history link. */
  public static LocationHistoryScreen openHistorySignedIn() throws Exception {
    LoginHelper.setInstance(null); // the start makes a new one, which reads the saved token
    // The token is committed before the activity is built, so the new login helper finds it as it
    // starts.
    RuntimeEnvironment.getApplication().getSharedPreferences("login_helper", 0).edit()
        .putString("auth_token", "token").commit();
    ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class).setup();
    MapsApp.settle(() -> controller.get().getState().isLoaded());
    // The account name is set only after the state has loaded, and before the link is sent, so the
    // history request goes out signed in.
    LoginHelper.getInstance().setAccountName("me@example.com");
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("latitude://latitude/location-history")));
    LocationHistoryScreen screen = controller.get().getLocationHistoryScreen();
    MapsApp.settle(() -> screen.getDialog() != null && screen.getDialog().isShowing());
    return screen;
  }

  /** Once a day shows, picks 2026-12-15 in the date picker that the history's menu item opens. */
  public static void pickDay(LocationHistoryScreen screen) throws Exception {
    ViewPager pager = screen.getDialog().findViewById(R.id.history_pager);
    MapsApp.settle(() -> aDayShows(pager));
    // The menu is pressed only after a day has loaded, on the dialog's own window, by the item's
    // string title.
    MapsApp.pressMenuItem(screen.getDialog().getWindow(), Strings.get(647));
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // updateDate takes a zero-based month, matching the day named in the comment above.
    picker.updateDate(2026, 11, 15);
    MapsApp.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
  }

  /** Whether a page shows a loaded day: its places, or the empty day's message (on any date). */
  private static boolean aDayShows(ViewPager pager) {
    // Only pages the pager has created so far are checked. Either the list or the empty layout
    // being visible counts as loaded.
    for (int p = 0; p < pager.getChildCount(); p++) {
      View page = pager.getChildAt(p);
      if (page.findViewById(R.id.history_list).getVisibility() == View.VISIBLE
          || page.findViewById(R.id.search_history_empty_layout).getVisibility() == View.VISIBLE) {
        return true;
      }
    }
    return false;
  }

  /** The texts of the rows of the day pages made so far. */
  private static List<String> rows(ViewPager pager) {
    List<String> texts = new ArrayList<String>();
    for (int p = 0; p < pager.getChildCount(); p++) {
      ListView list = pager.getChildAt(p).findViewById(R.id.history_list);
      for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
        // Each row is built fresh from the adapter instead of read from laid-out children, so rows
        // off screen count too. Rows without a title view are skipped.
        TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.history_row_title);
        if (title != null) {
          texts.add(title.getText().toString());
        }
      }
    }
    return texts;
  }

  @Test
  public void aDayPickedFromTheMenuShowsThePlacesOfThatDayAndTheDayBefore() throws Exception {
    LocationHistoryScreen screen = openHistorySignedIn();
    pickDay(screen);
    ViewPager pager = screen.getDialog().findViewById(R.id.history_pager);
    // Places from both the picked day and the day before must appear across the pages, together
    // with a page that shows its map.
    MapsApp.settle(() -> rows(pager).containsAll(List.of("Harbour", "Office", "Cafe")) && aDayShowsItsMap(pager));
    // The list of rows is passed as the message, so a failure shows what was found.
    assertTrue(rows(pager).toString(), rows(pager).containsAll(List.of("Harbour", "Office", "Cafe")));
    assertTrue(aDayShowsItsMap(pager));
    // No loading label is left over a day's places.
    for (int p = 0; p < pager.getChildCount(); p++) {
      View page = pager.getChildAt(p);
      if (page.findViewById(R.id.history_list).getVisibility() == View.VISIBLE) {
        // Only pages whose list is visible must have their loading layout fully GONE.
        assertEquals(View.GONE, page.findViewById(R.id.search_history_loading_layout).getVisibility());
      }
    }
  }

  /** Whether the header of a day page shows the day's static map in place of its placeholder. */
  private static boolean aDayShowsItsMap(ViewPager pager) {
    for (int p = 0; p < pager.getChildCount(); p++) {
      ListView list = pager.getChildAt(p).findViewById(R.id.history_list);
      if (list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getAdapter()
          .getView(0, null, list).findViewById(R.id.image_card_placeholder).getVisibility() == View.GONE) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void signedOutTheDaysDoNotLoadAndTheirPageOffersToTryAgain() throws Exception {
    // No sign-in is set up, and the @After step has cleared any earlier login, so the history
    // requests cannot load.
    MapsActivity activity = app.start("latitude://latitude/location-history");
    LocationHistoryScreen screen = activity.getLocationHistoryScreen();
    MapsApp.settle(() -> screen.getDialog() != null && retryPage(screen) != null);
    View page = retryPage(screen);
    assertEquals(Strings.get(622), ((TextView) page.findViewById(R.id.loaded_text)).getText().toString());
    assertEquals(Strings.get(621), ((TextView) page.findViewById(R.id.clear_button)).getText().toString());
  }

  @Test
  public void theOptInLinkAsksForTheTermsAndAcceptingThemTurnsHistoryOnAndShowsIt() throws Exception {
    MapsActivity activity = app.start("latitude://latitude/location-history/enable");
    LocationHistoryScreen screen = activity.getLocationHistoryScreen();
    MapsApp.settle(() -> screen.getTerms() != null && screen.getTerms().isShowing());
    // The terms come first; the history dialog must not exist until they are accepted.
    assertNull(screen.getDialog());
    MapsApp.tap(screen.getTerms().findViewById(R.id.accept));
    MapsApp.settle(() -> screen.getDialog() != null && screen.getDialog().isShowing());
    assertFalse(screen.getTerms().isShowing());
    // Accepting the terms turns reporting on in the stored settings as well as opening the
    // history.
    assertTrue(ReportingSettings.getInstance(activity, null).isEnabled());
  }

  @Test
  public void declinedTermsLeaveTheHistoryClosed() throws Exception {
    MapsActivity activity = app.start("latitude://latitude/location-history/enable");
    LocationHistoryScreen screen = activity.getLocationHistoryScreen();
    MapsApp.settle(() -> screen.getTerms() != null && screen.getTerms().isShowing());
    MapsApp.tap(screen.getTerms().findViewById(R.id.cancel));
    MapsApp.settle(() -> !screen.getTerms().isShowing());
    assertFalse(screen.getTerms().isShowing());
    // After a decline the history dialog is never created.
    assertNull(screen.getDialog());
  }

  /**
   * Returns the first created page that shows the retry container, or null. It also returns null
   * when the dialog has no pager yet.
   */
  private static View retryPage(LocationHistoryScreen screen) {
    ViewPager pager = screen.getDialog().findViewById(R.id.history_pager);
    for (int p = 0; pager != null && p < pager.getChildCount(); p++) {
      if (pager.getChildAt(p).findViewById(R.id.loaded_container).getVisibility() == View.VISIBLE) {
        return pager.getChildAt(p);
      }
    }
    return null;
  }
}
