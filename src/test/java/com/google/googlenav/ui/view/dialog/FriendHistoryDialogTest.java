package com.google.googlenav.ui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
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
    LocationHistoryScreenTest.pickDay(screen);
    return screen;
  }

  /** The row that the shown day page shows for the place, or null. */
  private static View dayRow(LocationHistoryScreen screen, String place) {
    ViewPager pager = screen.getDialog().findViewById(R.id.history_pager);
    for (int p = 0; p < pager.getChildCount(); p++) {
      ListView list = pager.getChildAt(p).findViewById(R.id.history_list);
      for (int i = 0; i < list.getChildCount(); i++) {
        View row = list.getChildAt(i);
        TextView title = row.findViewById(R.id.history_row_title);
        if (title != null && title.getText().toString().equals(place)
            && row.getGlobalVisibleRect(new android.graphics.Rect())) {
          return row;
        }
      }
    }
    return null;
  }

  /** The text of a row of the segment page: a place, an action or a share row (else null). */
  private static String text(View row) {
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
      String text = text(list.getAdapter().getView(i, null, list));
      if (text != null) {
        texts.add(text);
      }
    }
    return texts;
  }

  /** Taps the shown row of that text, if one shows. */
  private static boolean tapShown(ListView list, String text) {
    for (int i = 0; i < list.getChildCount(); i++) {
      if (text.equals(text(list.getChildAt(i)))) {
        MapsApp.tap(list.getChildAt(i));
        return true;
      }
    }
    return false;
  }

  /** Taps the shown row of that text, the rows dragged up once if it is further down. */
  private static void tap(ListView list, String text) throws Exception {
    MapsApp.settle(() -> list.getChildCount() > 0);
    for (int swipes = 0; swipes < 2; swipes++) {
      if (tapShown(list, text)) {
        return;
      }
      MapsApp.swipeUp(list, list.getHeight() / 2);
    }
    throw new AssertionError("No shown row " + text);
  }

  private static ListView openStay(LocationHistoryScreen screen, String place) throws Exception {
    // The row is tapped once it shows, again if the day's page was still being redrawn under it.
    MapsApp.settle(() -> screen.getSegmentPage() != null && screen.getSegmentPage().isShowing(), () -> {
      if (dayRow(screen, place) != null) {
        MapsApp.tap(dayRow(screen, place).findViewById(R.id.history_row_container));
      }
    });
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
    // A tap is lost if the rows are redrawn under it (the stay's picture loaded): it is tapped again.
    MapsApp.settle(() -> "Ferry Terminal".equals(rows(list).get(0)),
        () -> tapShown(list, "Ferry Terminal"));
    assertEquals(List.of("Ferry Terminal", Strings.get(644), Strings.get(652), Strings.get(648)), rows(list));
    tap(list, Strings.get(644));
    MapsApp.pressKey(screen.getSegmentPage().getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
    LocationHistoryScreenTest.pickDay(screen);
    MapsApp.settle(() -> dayRow(screen, "Ferry Terminal") != null);
    assertTrue(dayRow(screen, "Ferry Terminal") != null);
  }
}
