package com.google.googlenav.ui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.googlenav.Strings;
import com.google.googlenav.friend.reporting.ReportingSettings;
import com.google.googlenav.ui.friend.LocationHistoryScreen;
import com.google.googlenav.ui.friend.LocationHistoryScreenTest;
import java.util.ArrayList;
import java.util.List;
import login.LoginHelper;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** The page of one stay of the location history, opened from its day, where the user corrects the place. */
@RunWith(RobolectricTestRunner.class)
public class FriendHistoryDialogTest {
  @Rule public final MapsApp app = new MapsApp();

  @After
  public void signOutAndTurnHistoryOff() {
    LoginHelper.setInstance(null);
    ReportingSettings.getInstance(RuntimeEnvironment.getApplication(), null).setEnabled(false);
  }

  /** Signed in, the history link opened and 2026-12-15 picked from its menu (the harbour stay). */
  private LocationHistoryScreen openDay() throws Exception {
    LocationHistoryScreen screen = LocationHistoryScreenTest.openHistorySignedIn();
    pickDay(screen);
    return screen;
  }

  private static void pickDay(LocationHistoryScreen screen) throws Exception {
    screen.getDialog().onMenuItemSelected(0, new RoboMenuItem(0));
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2026, 11, 15);
    // The day's page is cleared for the new load by a posted task: the rows are read after it.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The row of the day pages that shows the place, or null. */
  private static View dayRow(LocationHistoryScreen screen, String place) {
    ViewPager pager = screen.getDialog().findViewById(R.id.history_pager);
    for (int p = 0; p < pager.getChildCount(); p++) {
      ListView list = pager.getChildAt(p).findViewById(R.id.history_list);
      for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
        View row = list.getAdapter().getView(i, null, list);
        TextView title = row.findViewById(R.id.history_row_title);
        if (title != null && title.getText().toString().equals(place)) {
          return row;
        }
      }
    }
    return null;
  }

  /** The text of a row of the segment page: a place, an action or a share row (else null). */
  private static String text(ListView list, int i) {
    View row = list.getAdapter().getView(i, null, list);
    for (int id : new int[] {R.id.entry_title, R.id.action_row_text, R.id.icon_text_row_text}) {
      if (row.findViewById(id) != null) {
        return ((TextView) row.findViewById(id)).getText().toString();
      }
    }
    return null;
  }

  private static List<String> rows(ListView list) {
    List<String> texts = new ArrayList<String>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (text(list, i) != null) {
        texts.add(text(list, i));
      }
    }
    return texts;
  }

  private static void tap(ListView list, String text) {
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (text.equals(text(list, i))) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return;
      }
    }
  }

  private static ListView openStay(LocationHistoryScreen screen, String place) throws Exception {
    MapsApp.settle(() -> dayRow(screen, place) != null);
    dayRow(screen, place).findViewById(R.id.history_row_container).performClick();
    MapsApp.settle(() -> screen.getSegmentPage() != null && screen.getSegmentPage().isShowing());
    return screen.getSegmentPage().findViewById(R.id.friendHistoryList);
  }

  @Test
  public void aStayOfADayOpensItsPageWithThePlaceAndTheOtherPlacesItMayHaveBeen() throws Exception {
    ListView list = openStay(openDay(), "Harbour");
    assertEquals(List.of("Harbour", "Ferry Terminal", Strings.get(645)), rows(list));
  }

  @Test
  public void anotherPlaceChosenAndKeptIsWhatTheDayShowsAfterwards() throws Exception {
    LocationHistoryScreen screen = openDay();
    ListView list = openStay(screen, "Harbour");
    tap(list, "Ferry Terminal");
    assertEquals(List.of("Ferry Terminal", Strings.get(644), Strings.get(652), Strings.get(648)), rows(list));
    tap(list, Strings.get(644));
    screen.getSegmentPage().onBackPressed();
    pickDay(screen);
    MapsApp.settle(() -> dayRow(screen, "Ferry Terminal") != null);
    assertTrue(dayRow(screen, "Ferry Terminal") != null);
  }
}
