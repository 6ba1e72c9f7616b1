/*
 * Opens a station page from a place link carrying an ftid and checks its rows, a tap on a line
 * row, and the message for an unknown id. The first test reads each row's title through the
 * adapter, skipping header views. The second taps the last row by sending a down and an up touch
 * at its centre through the page's window, then waits for the directions wizard of the same UI
 * controller and checks the transit route it got. The third expects a toast and no page at all.
 */
package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.googlenav.Strings;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class StationPageTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void aMapLinksFtidOpensTheStationPageWithItsLines() throws Exception {
    StationWizard wizard = app.start("http://127.0.0.1/maps/place?ftid=0x1a:0x2b").getState()
        .getUiController().getStationWizard();
    MapsApp.settle(() -> wizard.getPage() != null && wizard.getPage().isShowing());
    ListView list = (ListView) wizard.getPage().findViewById(R.id.scrollable_cards);
    List<String> rows = new ArrayList<String>();
    // Starting past the header views makes index 0 of rows the first content row.
    for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
      TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title);
      // A row without a title view is kept as null, so the list length still matches the adapter;
      // two of the expected rows are section titles taken from Strings by id.
      rows.add(title == null ? null : title.getText().toString());
    }
    assertEquals(Arrays.asList(Strings.get(1076), "Market Square Station", Strings.get(1226),
        "Red Line Downtown", "Bus 12 Harbor"), rows);
  }

  @Test
  public void aLineRowAsksForTransitDirectionsTowardWhereTheLineRuns() throws Exception {
    com.google.googlenav.ui.UiController ui = app.start(
        "http://127.0.0.1/maps/place?ftid=0x1a:0x2b").getState().getUiController();
    StationWizard wizard = ui.getStationWizard();
    MapsApp.settle(() -> wizard.getPage() != null && wizard.getPage().isShowing());
    ListView list = (ListView) wizard.getPage().findViewById(R.id.scrollable_cards);
    // "Bus 12 Harbor", the last row, tapped where the page's window shows it.
    View bus = list.getChildAt(list.getChildCount() - 1);
    int[] at = new int[2];
    // Window coordinates match the decor view that receives the touch events below.
    bus.getLocationInWindow(at);
    View window = wizard.getPage().getWindow().getDecorView();
    // A down and then an up at the same point, both with zero times, form one tap. The point is
    // the row's window position plus half its width and half its height.
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + bus.getWidth() / 2f,
          at[1] + bus.getHeight() / 2f, 0));
    }
    // Runs half a second of posted main-looper work, so the click and the request it starts are
    // handled before the wait below.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

    directions.DirectionsWizard directions = ui.getDirectionsWizard();
    MapsApp.settle(() -> directions.getPage() != null && directions.getPage().isShowing());
    // The route must use travel mode 1, the mode a line row asks for in this test.
    assertEquals(1, directions.getRoute().getTravelMode());
    assertEquals("Market Square Station", directions.getRoute().getStartPoint().getTitle());
    // The place found for "Harbor", reached on the line.
    assertTrue(directions.getRoute().getEndPoint().getTitle().startsWith("Harbor"));
    // Step 1, the second step, must ride the tapped line.
    assertEquals("Bus 12", directions.getRoute().getStep(1).getLine());
  }

  @Test
  public void anUnknownStationShowsTheSearchsMessage() throws Exception {
    StationWizard wizard = app.start("http://127.0.0.1/maps/place?ftid=0x9:0x9").getState()
        .getUiController().getStationWizard();
    MapsApp.settle(() -> Strings.get(433).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(Strings.get(433), ShadowToast.getTextOfLatestToast());
    // For an unknown id only the toast appears, and no page is ever created.
    assertNull(wizard.getPage());
  }
}
