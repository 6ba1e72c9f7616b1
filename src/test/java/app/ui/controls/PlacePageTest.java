package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.UiController;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class PlacePageTest {
  @Rule public final MapsApp app = new MapsApp();

  private MapsActivity activity;

  /** Searches "cafe", taps the first marker and then its bubble; returns the page's root. */
  private View openThePageOfTheFirstCafe() throws Exception {
    activity = app.start("geo:40.0,-75.0?q=cafe");
    UiController ui = activity.getState().getUiController();
    MapsApp.settle(() -> ui.getLayerManager().getSearchLayer() != null
        && ui.getLayerManager().getSearchLayer().getItems().size() > 0);
    DetailsSource results = ui.getLayerManager().getSearchLayer();
    FriendRecord cafe = (FriendRecord) results.getItems().getItem(0);
    Point p = activity.getView().getMapController().latLngToPoint(cafe.getLocation());
    long now = SystemClock.uptimeMillis();
    View map = activity.getView().getMapView();
    map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
    map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

    results.getBubble().getCardView().performClick();
    shadowOf(Looper.getMainLooper()).idle();

    Dialog page = ShadowDialog.getLatestDialog();
    assertTrue(page.isShowing());
    return page.findViewById(R.id.place_page_title).getRootView();
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void tappingAPlacesBubbleOpensItsPageWithTheServersDetails() throws Exception {
    View page = openThePageOfTheFirstCafe();

    assertEquals("Corner Cafe", text(page, R.id.place_page_title));
    assertTrue(text(page, R.id.place_page_address).contains("1 First Street"));
    assertEquals("555-0101", text(page, R.id.place_page_phone));
    assertEquals("cafe", text(page, R.id.place_page_category));
  }

  @Test
  public void thePagesPhoneNumberCallsThePlace() throws Exception {
    View page = openThePageOfTheFirstCafe();

    page.findViewById(R.id.place_page_phone).performClick();

    Intent dial = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:555-0101", dial.getDataString());
  }
}
