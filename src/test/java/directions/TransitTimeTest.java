/*
 * Opens transit directions between two nearby points from a maps URL, then picks a departure day
 * through the time row's dialog and its date picker. The first route request that completes
 * afterwards must carry the picked year and day and travel mode 1, and the wizard must then show a
 * transit route.
 */
package directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import com.google.android.apps.maps.R;
import com.google.googlenav.AsyncTasks;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class TransitTimeTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void theTransitRoutesTimeRowAsksForTheRouteAtTheChosenTime() throws Exception {
    DirectionsWizard wizard = app.start("http://127.0.0.1/maps?saddr=40.0,-75.0&daddr=40.01,-74.99"
        + "&dirflg=r").getState().getUiController().getDirectionsWizard();
    MapsApp.settle(() -> wizard.getPage() != null && wizard.getPage().isShowing());
    List<RouteRequest> sent = new ArrayList<>();
    // The dispatcher tells this listener of every completed request, so it keeps only the route
    // requests sent from here on.
    AsyncTasks.TaskDispatcher.getInstance().addListener(new AsyncTasks.ResponseListener() {
      @Override
      public void onComplete(AsyncTasks.BaseRequest request) {
        if (request instanceof RouteRequest) {
          sent.add((RouteRequest) request);
        }
      }
    });

    // The transit page: the line row, then the time row (action 202).
    ListView list = (ListView) wizard.getPage().findViewById(R.id.scrollable_cards);
    // Adapter positions count the header views first, so the header count plus one is the second
    // card row.
    MapsApp.tapRow(list, list.getHeaderViewsCount() + 1);
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The date button opens the date picker; the day set on it and taken with its OK button.
    MapsApp.tap(dialog.findViewById(R.id.date_button));
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    picker.getDatePicker().updateDate(2030, Calendar.MARCH, 4);
    MapsApp.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    MapsApp.tap(dialog.findViewById(R.id.date_time_done));
    MapsApp.settle(() -> !sent.isEmpty() && wizard.getPage().isShowing());

    Calendar day = Calendar.getInstance();
    // Field 11 of the request's proto is read as milliseconds since the epoch, in the default time
    // zone, to compare year and day with those picked.
    day.setTimeInMillis(sent.get(0).toProto().getLong(11));
    assertEquals(2030, day.get(Calendar.YEAR));
    assertEquals(4, day.get(Calendar.DAY_OF_MONTH));
    assertEquals(1, sent.get(0).getTravelMode());
    assertTrue(wizard.getRoute().isTransit());
  }
}
