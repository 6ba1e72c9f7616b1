/*
 * Drives a transit directions request through the app and checks the walking-directions views that
 * the line schematic builds from the server's route. The first test reads the page's list adapter
 * and shows the schematic's rows, the walking summary, and that the schematic can be measured and
 * drawn. The second test scrolls to the list's end and taps the walk's heading and then its
 * footer. It shows that the open state is kept on the route's step, so a newly built view opens
 * too. The third test builds a one-step route directly and checks that the view hides itself.
 */
package com.google.googlenav.ui.view.android.rideabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.ui.DistanceCalculator;
import com.google.googlenav.ui.DistanceFormatter;
import directions.DirectionsWizard;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import route.Route;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class WalkingDirectionsTest {
  /**
   * Each test starts the app through this rule, so it holds that test's activity and state.
   */
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void aTransitRoutesPageEndsWithTheLineSchematicAndItsWalkingDirections() throws Exception {
    DirectionsWizard wizard = app.start("http://127.0.0.1/maps?saddr=40.0,-75.0&daddr=40.01,-74.99"
        + "&dirflg=r").getState().getUiController().getDirectionsWizard();
    // The page is created asynchronously, so nothing below may read it until it exists and is
    // showing.
    MapsApp.settle(() -> wizard.getPage() != null && wizard.getPage().isShowing());

    ListView list = (ListView) wizard.getPage().findViewById(R.id.scrollable_cards);
    ListAdapter adapter = list.getAdapter();
    // The schematic is the adapter's last position, count minus one; it is built fresh here rather
    // than taken from the screen.
    DirectionsLineSchematicView schematic =
        (DirectionsLineSchematicView) adapter.getView(adapter.getCount() - 1, null, list);
    Route route = wizard.getRoute();
    // The server's transit route: a walk to the stop, a ride on its line, a walk to the end.
    assertEquals(Arrays.asList("West Avenue", "Market Square", "Market Square Station",
        "Harbor Station", "40.01,-74.99"), route.getStepTexts());
    // Position getHeaderViewsCount() is the first row after any list headers, which carries the
    // ridden line's title.
    TextView line = (TextView) adapter.getView(list.getHeaderViewsCount(), null, list)
        .findViewById(R.id.title);
    assertEquals("Bus 12", line.getText().toString());
    // Start (walk), the stops of the ride, end.
    assertEquals(4, schematic.getChildCount());
    assertTrue(schematic.getChildAt(0).findViewById(R.id.walking_summary) != null);
    // The walk to the stop holds its two steps (opened and closed in the next test).
    schematic = (DirectionsLineSchematicView) list.getChildAt(list.getChildCount() - 1);
    // Child 2 of the walking view is the container of the walk's steps, the same child whose
    // visibility the next test toggles.
    assertEquals(2, ((android.view.ViewGroup) schematic.getWalkingView().getChildAt(2))
        .getChildCount());
    // The summary must be the route's formatted duration followed by its distance in parentheses,
    // each produced by the same formatter the view is expected to use.
    assertEquals(DistanceFormatter.formatDuration(route.getDurationSeconds()) + " ("
        + DistanceCalculator.formatDistance(route.getDistance(), 0) + ")",
        ((TextView) schematic.getWalkingView().findViewById(R.id.walking_summary)).getText()
            .toString());
    // The rows draw their segments.
    schematic.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
    schematic.layout(0, 0, 480, schematic.getMeasuredHeight());
    // Drawing into a real bitmap runs the rows' segment drawing; layout has to come first so the
    // content top is known.
    schematic.draw(new Canvas(Bitmap.createBitmap(480, schematic.getMeasuredHeight(),
        Bitmap.Config.ARGB_8888)));
    assertTrue(schematic.getContentTop() > 0);
  }

  @Test
  public void aWalkOfSeveralStepsOpensAndClosesAndStaysOpenForTheNextView() throws Exception {
    DirectionsWizard wizard = app.start("http://127.0.0.1/maps?saddr=40.0,-75.0&daddr=40.01,-74.99"
        + "&dirflg=r").getState().getUiController().getDirectionsWizard();
    MapsApp.settle(() -> wizard.getPage() != null && wizard.getPage().isShowing());
    ListView list = (ListView) wizard.getPage().findViewById(R.id.scrollable_cards);
    // The page scrolled to its end, where the line's schematic starts with the walk.
    MapsApp.swipeUp(list, 300);
    // canScrollVertically(1) turns false once the list cannot move further down, so the schematic
    // is the last child when this returns.
    MapsApp.settle(() -> !list.canScrollVertically(1));
    WalkingDirectionsView view = ((DirectionsLineSchematicView)
        list.getChildAt(list.getChildCount() - 1)).getWalkingView();

    // The walk's heading and then its footer's, tapped where the page shows them.
    MapsApp.tap(view.findViewById(R.id.walking_heading));
    assertEquals(View.VISIBLE, view.getChildAt(2).getVisibility());
    // The expanded flag lives on the route's step, not only on the view.
    assertTrue(wizard.getRoute().getStep().isExpanded());
    // A second view built over the same route at index 0 also shows its steps, which proves the
    // state is read back from the step.
    assertEquals(View.VISIBLE, new WalkingDirectionsView(view.getContext(), wizard.getRoute(), 0)
        .getChildAt(2).getVisibility());

    // Opening the steps made the list longer, so it is scrolled to its end again before the footer
    // can be tapped.
    MapsApp.swipeUp(list, 300);
    MapsApp.settle(() -> !list.canScrollVertically(1));
    MapsApp.tap(view.findViewById(R.id.walking_footer_heading));
    assertEquals(View.GONE, view.getChildAt(2).getVisibility());
    // Closing hides only the steps container (child 2); child 0 stays shown.
    assertEquals(View.VISIBLE, view.getChildAt(0).getVisibility());
  }

  @Test
  public void aSingleStepWithoutTimeOrDistanceHidesTheView() throws Exception {
    MapsActivity activity = app.start(null);
    // The single step has 0 for both time and distance, which is the case where the view must not
    // show itself at all.
    Route walk = new Route(2, null, null, new ArrayList<>(Arrays.asList(
        new Route.Step("Harbor", 2, 0, 0, null))), new ArrayList<>(), 0, 0);
    WalkingDirectionsView view = new WalkingDirectionsView(activity, walk, 0);
    assertEquals(View.GONE, view.getVisibility());
    // With one step there is nothing to expand, so the expand control is hidden as well.
    assertEquals(View.GONE, view.findViewById(R.id.walking_expand).getVisibility());
  }
}
