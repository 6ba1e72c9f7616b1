package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class PlaceBubbleTest {
  @Rule public final MapsApp app = new MapsApp();

  private MapsActivity activity;
  private DetailsSource results;

  /** Searches "cafe" through a geo: link, as SearchTest does, and waits for the markers. */
  private void searchCafes() throws Exception {
    activity = app.start("geo:40.0,-75.0?q=cafe");
    UiController ui = activity.getState().getUiController();
    MapsApp.settle(() -> ui.getLayerManager().getSearchLayer() != null
        && ui.getLayerManager().getSearchLayer().getItems().size() > 0);
    results = ui.getLayerManager().getSearchLayer();
  }

  /** A finger's tap on the map at the place. */
  private void tapOnMap(geo.LatLng place) {
    Point p = activity.getView().getMapController().latLngToPoint(place);
    View map = activity.getView().getMapView();
    long now = SystemClock.uptimeMillis();
    MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0);
    MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0);
    map.dispatchTouchEvent(down);
    map.dispatchTouchEvent(up);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  @Test
  public void tappingAResultMarkerOpensItsBubbleWithTheServersPlace() throws Exception {
    searchCafes();
    FriendRecord cafe = (FriendRecord) results.getItems().getItem(0);

    tapOnMap(cafe.getLocation());

    assertSame(cafe, results.getSelection());
    View card = results.getBubble().getCardView();
    assertTrue(card.isShown());
    assertEquals("Corner Cafe",
        ((TextView) card.findViewById(R.id.bubble_title)).getText().toString());
  }

  @Test
  public void theMenusNextItemStepsTheBubbleToTheNextResult() throws Exception {
    searchCafes();
    tapOnMap(((FriendRecord) results.getItems().getItem(0)).getLocation());

    assertTrue(shadowOf(activity).clickMenuItem(R.id.btnnext));

    assertEquals("Bean Counter Cafe", ((TextView) results.getBubble().getCardView()
        .findViewById(R.id.bubble_title)).getText().toString());
  }

  @Test
  public void aTapAwayFromTheMarkersOpensNoBubble() throws Exception {
    searchCafes();
    FriendRecord cafe = (FriendRecord) results.getItems().getItem(0);

    tapOnMap(new geo.LatLng(cafe.getLocation().getLatitude() + 20000,
        cafe.getLocation().getLongitude()));

    assertNull(results.getSelection());
    assertNull(results.getBubble());
  }
}
