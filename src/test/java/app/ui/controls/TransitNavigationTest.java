package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.speech.SpeechEngine;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.ui.view.NavigationUiHost;
import directions.DirectionsWizard;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import route.Route;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class TransitNavigationTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void theRideaboutIntentShowsTheTransitRoutesStepsInTheNavigationScreen() throws Exception {
    MapsActivity activity = rideabout(false);
    DirectionsWizard wizard = activity.getState().getUiController().getDirectionsWizard();
    MapLayer screen = activity.getState().getLayerManager().getCurrentLayer();
    assertTrue(screen instanceof MainScreen);
    Route route = wizard.getRoute();
    FriendDataSource steps = screen.getItems();
    assertTrue(route.getStepCount() > 1);
    assertEquals(route.getStepCount(), steps.size());
    for (int i = 0; i < steps.size(); i++) {
      assertEquals(route.getStep(i).getPoint(), steps.getItem(i).getLocation());
    }
    // The screen's spoken guidance and rideabout panel took over the route.
    assertEquals(steps, SpeechEngine.getInstance().getVoice());
    assertTrue(NavigationUiHost.getInstance().isInRideabout());
    // The route page gave way to the screen, whose panel shows over the map with the first stop
    // and the next, named as the route's steps.
    assertFalse(wizard.getPage().isShowing());
    View panel = NavigationUiHost.getInstance().getRideaboutView();
    assertTrue(panel.isShown());
    assertEquals(Arrays.asList(route.getStep(0).getText(), route.getStep(1).getText()),
        texts(panel));

    // A rotation reaches the screen, which stays on.
    RuntimeEnvironment.setQualifiers("+land");
    activity.onConfigurationChanged(activity.getResources().getConfiguration());
    assertEquals(screen, activity.getState().getLayerManager().getCurrentLayer());
  }

  @Test
  public void aTapOnAStopSelectsItAndShowsItsCard() throws Exception {
    MapsActivity activity = rideabout(true);
    MainScreen screen = (MainScreen) activity.getState().getLayerManager().getCurrentLayer();
    int last = screen.getItems().size() - 1;
    Point p = activity.getView().getMapController().latLngToPoint(
        screen.getItems().getItem(last).getLocation());
    // The screen brought its stops into view.
    View mapView = activity.getView().getMapView();
    assertTrue(p.x >= 0 && p.x < mapView.getWidth() && p.y >= 0 && p.y < mapView.getHeight());
    MapsApp.touch(mapView, p.x, p.y, 0);

    assertEquals(last, screen.getItems().getSelectedIndex());
    assertEquals(View.VISIBLE, screen.getBubble().getCardView().getVisibility());
    // The card and the panel name the stop.
    String stop = ((model.ListModel.Stop) screen.getItems().getItem(last)).getName();
    assertEquals(activity.getState().getUiController().getDirectionsWizard().getRoute()
        .getStep(last).getText(), stop);
    assertTrue(texts(screen.getBubble().getCardView()).contains(stop));
    assertEquals(stop, texts(NavigationUiHost.getInstance().getRideaboutView()).get(0));
  }

  /** The texts that a view shows, in order. */
  private static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
      texts.add(((TextView) view).getText().toString());
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
    }
    return texts;
  }

  /** A transit route's page from a map link (closed if asked), then a rideabout: link. */
  private MapsActivity rideabout(boolean closePage) throws Exception {
    MapsActivity activity = app.start("http://127.0.0.1/maps?saddr=40.0,-75.0&daddr=40.01,-74.99"
        + "&dirflg=r");
    DirectionsWizard wizard = activity.getState().getUiController().getDirectionsWizard();
    MapsApp.settle(() -> wizard.getPage() != null && wizard.getPage().isShowing());
    if (closePage) {
      MapsApp.pressKey(wizard.getPage().getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
      assertFalse(wizard.getPage().isShowing());
    }
    ReflectionHelpers.callInstanceMethod(activity, "onNewIntent", ReflectionHelpers.ClassParameter
        .from(Intent.class, new Intent(Intent.ACTION_VIEW, Uri.parse("rideabout:"))));
    // The screen is laid out with its panel before anything is read off it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    return activity;
  }
}
