/*
 * Runs turn-by-turn navigation under Robolectric against the map server that the MapsApp rule
 * runs. startNavigation wires things up as Android would: it resolves the intent, prepares the
 * publisher and NavigationService binders, builds NavigationActivity, draws one frame so the
 * session starts, then creates and starts the service and waits for the activity to hold it. fix
 * sends a simulated GPS position and settles. Tests follow the RouteSummaryData session through
 * routing, step progress, rerouting, arrival, replay, speech, power, the publisher's messages and
 * settings. The @After step clears process-wide state that would otherwise carry into later tests.
 */
package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import com.google.android.maps.dalrorio.power.NavigationPowerManager;
import com.google.android.maps.dalrorio.vector.DrawMode;
import com.google.android.maps.dalrorio.vector.VectorGlobalState;
import com.google.android.maps.dalrorio.publisher.AccessorAuthorizer;
import com.google.android.maps.dalrorio.publisher.NavigationEventPublisherService;
import com.google.android.maps.driveabout.app.DirectionsAdapter;
import com.google.android.maps.driveabout.app.NavigationService;
import com.google.android.maps.driveabout.app.NavigationView;
import com.google.android.maps.driveabout.app.TopBarView;
import com.google.googlenav.android.AndroidGmmApplication;

import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import R.ParameterManager;
import app.voice.PredefinedMessage;
import directions.RouteStep;
import playback.ReplayThread;
import testing.MapsApp;

/** Turn-by-turn navigation started by a navigation URI, on the routes of the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
  /**
   * Runs the map server; some tests stop and restart it through its server field.
   */
  @Rule public final MapsApp maps = new MapsApp();

  private final Application app = RuntimeEnvironment.getApplication();
  private LocationManager locationManager;

  /**
   * Grants fine location, enables both providers, lists both as allowed and turns the disclaimer
   * off, so the navigation screen opens straight away. The replay test removes that preference
   * again.
   */
  @Before
  public void setUp() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    Settings.System.putString(app.getContentResolver(),
        Settings.System.LOCATION_PROVIDERS_ALLOWED, "gps,network");
    app.getSharedPreferences("DalroRio", 0).edit().putBoolean("Show Disclaimer", false).commit();
  }

  @After
  public void resetParameters() throws InterruptedException {
    // The navigation screen loads the navigation parameters once per process.
    ParameterManager.reset();
    // Removes the BatteryMonitor veto that the battery test can leave behind, so later power tests
    // start without it.
    NavigationPowerManager.removeVeto("BatteryMonitor");
    // A replay goes on after its test; its session's statuses would reach the next tests' listeners
    // through the route store that all sessions share.
    for (Thread thread : Thread.getAllStackTraces().keySet()) {
      if (thread instanceof ReplayThread) {
        ((ReplayThread) thread).quit();
        thread.join();
      }
    }
  }

  /**
   * Sends a GPS position with 5 m accuracy and the current time, then settles so the session and
   * the screen react before the caller checks them.
   */
  private void fix(double lat, double lng) throws InterruptedException {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(lat);
    location.setLongitude(lng);
    location.setAccuracy(5);
    location.setTime(System.currentTimeMillis());
    shadowOf(locationManager).simulateLocation(location);
    MapsApp.settle(() -> true);
  }

  /**
   * Set by startNavigation. Tests read the navigation view and the bound service from it.
   */
  private NavigationActivity activity;
  /**
   * Created in startNavigation. The publisher test binds it a second time with the publisher
   * action.
   */
  private NavigationEventPublisherService publisher;

  /** A fix at the start; waits until the screen drives the route that came (no longer idle). */
  private void awaitRoute(NavigationService service) throws InterruptedException {
    fix(40.0, -75.0);
    // Waits until the navigation state is no longer idle, which means a route is being driven.
    MapsApp.settle(() -> !service.getNavigationState().getNavigationState().isIdle());
  }

  /** Opens the navigation screen for the URI as Android does: activity, then the service it binds. */
  private NavigationService startNavigation(String uri) throws InterruptedException {
    return startNavigation(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
  }

  private NavigationService startNavigation(Intent view) throws InterruptedException {
    // Fails the test unless the manifest sends this intent to NavigationActivity; this covers the
    // replay intent as well as the URIs.
    ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
    assertEquals(NavigationActivity.class.getName(), target.activityInfo.name);

    // The publisher is created first, and its binder is registered for a bind with an intent
    // naming its class, so the activity's bind reaches this instance.
    publisher = Robolectric.buildService(NavigationEventPublisherService.class).create().get();
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(app, NavigationEventPublisherService.class),
        new ComponentName(app, NavigationEventPublisherService.class), publisher.onBind(new Intent()));
    // The service is built but not yet created. Its onBind(null) binder is registered so that
    // binding by component name returns it.
    ServiceController<NavigationService> starter = Robolectric.buildService(NavigationService.class);
    NavigationService service = starter.get();
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, NavigationService.class), service.onBind(null));
    activity = Robolectric.buildActivity(NavigationActivity.class, view).setup().get();
    // The loading screen's first frame starts the session: it starts and binds the service.
    activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(8, 8,
        Bitmap.Config.ARGB_8888)));
    // create runs only after the frame that started the session, just as a real start follows
    // startService.
    starter.create();
    // getNextStartedService returns the intent that the first frame passed to startService; the
    // start id is 1.
    service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
    // Waits until the activity has bound the service.
    MapsApp.settle(() -> activity.navigationService != null);
    assertNotNull(activity.getNavigationView());
    return service;
  }

  @Test
  public void navigationUriFollowsTheServersRouteToArrival() throws Exception {
    RouteSummaryData session = startNavigation("google.navigation:q=40.01,-74.99").navigationController;
    // The first position lets the session ask the server for a route from there.
    fix(40.0, -75.0);
    MapsApp.settle(() -> session.getActiveRoute() != null);
    assertNotNull(session.getActiveRoute());
    // A position 0.0025 degrees east along the first street gives the first step of progress.
    fix(40.0, -74.9975);
    RouteStep first = session.getRouteProgress();
    assertNotNull(first);
    // The screen follows: the car on the map, the top bar's and the list's step, the time left.
    NavigationView view = activity.getNavigationView();
    TextView time = view.findViewById(R.id.nav_time_remaining);
    TextView topBar = view.findViewById(R.id.nav_top_bar_text1);
    String timeThen = time.getText().toString();
    // At 40.005,-74.99 the progress moves to another step object; the check below compares
    // identity.
    fix(40.005, -74.99);
    RouteStep next = session.getRouteProgress();
    assertTrue(next != first);
    assertEquals(next.getSpannedText().toString(), topBar.getText().toString());
    assertSame(next, ((DirectionsAdapter) ((ListView) view.findViewById(R.id.nav_directions_list))
        .getAdapter()).getCurrentStep());
    // The remaining-time text must be non-empty at first and must change between the two
    // positions.
    assertFalse(timeThen.isEmpty() || timeThen.equals(time.getText().toString()));
    // The display state follows the position exactly (1e-6); the camera target is compared more
    // loosely (1e-5).
    assertEquals(40.005, view.getMapView().getDisplayState(false).getScreenInfo().getPosition()
        .getLatitude(), 1e-6);
    assertEquals(40.005, view.getMapView().getCamera().getCameraPosition().getTarget().getLatitude(),
        1e-5);
    // At the destination the session stops navigating, and the top bar shows the destination name,
    // which is the q text of the URI.
    fix(40.01, -74.99);
    assertFalse(session.isNavigating());
    assertEquals("40.01,-74.99", topBar.getText().toString());
    // The arrival bar shows no button that nothing has set.
    android.view.ViewGroup bar = view.findViewById(R.id.nav_top_bar);
    for (int i = 0; i < bar.getChildCount(); i++) {
      assertFalse(bar.getChildAt(i) instanceof android.widget.Button && bar.getChildAt(i).isShown());
    }
  }

  @Test
  public void theNavigationMapDrawsTheRouteTheCarTheTurnArrowAndTheCompass() throws Exception {
    RouteSummaryData session = startNavigation("google.navigation:q=40.01,-74.99").navigationController;
    fix(40.0, -75.0);
    MapsApp.settle(() -> session.getActiveRoute() != null);
    fix(40.0, -74.9975);
    // What the window shows: the map's plain frame with its overlays.
    Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
    activity.getWindow().getDecorView().draw(canvas);
    ShadowCanvas drawn = Shadow.extract(canvas);
    Set<Integer> colors = new HashSet<>();
    // Collects the color of every path drawn, whatever its order: the route line, the display
    // state's own path and the turn arrow.
    for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
      colors.add(drawn.getDrawnPathPaint(i).getColor());
    }
    assertTrue(colors.contains(RoutePolylineOverlay.COLOR));
    assertTrue(colors.contains(com.google.android.maps.dalrorio.vector.DisplayState.COLOR));
    // The turn arrow, and the compass (a circle): a tap on it turns heading-up off.
    assertTrue(colors.contains(TurnArrowOverlay.COLOR));
    assertTrue(drawn.getCirclePaintHistoryCount() > 0);
    // The first circle drawn is taken as the compass, and the touch is sent to its centre.
    ShadowCanvas.CirclePaintHistoryEvent compass = drawn.getDrawnCircle(0);
    MapsApp.touch(activity.getNavigationView().getMapView(), compass.centerX, compass.centerY, 0);
    // The preference defaults to true here, so false shows that the touch switched heading-up off.
    assertFalse(app.getSharedPreferences("DalroRio", 0).getBoolean("HeadingUpPreferred", true));
  }

  /**
   * Returns left, top, right and bottom in window coordinates: a view at (10, 20) measuring 30x40
   * gives {10, 20, 40, 60}.
   */
  private static int[] box(View v) {
    int[] at = new int[2];
    v.getLocationInWindow(at);
    return new int[] {at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()};
  }

  @Test
  public void theScreensViewsStandApartAndTheListShowsBelowTheBarInListMode() throws Exception {
    awaitRoute(startNavigation("google.navigation:q=40.01,-74.99"));
    NavigationView view = activity.getNavigationView();
    int[] bar = box(view.findViewById(R.id.nav_top_bar));
    int[] zoomIn = box(view.findViewById(R.id.nav_zoom_in));
    int[] mute = box(view.findViewById(R.id.nav_mute));
    int[] status = box(view.findViewById(R.id.nav_route_status));
    // The bar on top, the buttons at the sides above the status line, which ends the screen.
    assertTrue(bar[3] <= zoomIn[1] && zoomIn[3] <= status[1] && mute[3] <= status[1]);
    // The mute button lies left of zoom-in, and zoom-in's right edge lines up with the status
    // line's right edge.
    assertTrue(mute[2] <= zoomIn[0] && zoomIn[2] == status[2]);
    assertTrue(bar[3] > bar[1] && status[3] > status[1]);
    ListView list = view.findViewById(R.id.nav_directions_list);
    // The directions list starts hidden and is shown by the list button.
    assertEquals(View.GONE, list.getVisibility());
    MapsApp.tap(view.findViewById(R.id.nav_list_view));
    assertEquals(View.VISIBLE, list.getVisibility());
    int[] shown = box(list);
    // The list lies between the bottom of the bar and the top of the status line, and its height
    // is not zero.
    assertTrue(shown[1] >= bar[3] && shown[3] <= status[1] && shown[3] > shown[1]);
    // The buttons and the overview button stay clear of the list's rows.
    assertTrue(shown[3] <= box(view.findViewById(R.id.nav_route_summary))[1]
        && shown[3] <= zoomIn[1]);
  }

  @Test
  public void routeOptionsOfferTheRoutesAndTheOneChosenIsDriven() throws Exception {
    RouteSummaryData session = startNavigation("google.navigation:q=40.01,-74.99").navigationController;
    fix(40.0, -75.0);
    MapsApp.settle(() -> session.getActiveRoute() != null);
    // More than one route must come back; the first is active until another is chosen.
    assertTrue(session.getRoutes().length > 1);
    assertSame(session.getRoutes()[0], session.getActiveRoute());
    MapsApp.tap(activity.getNavigationView().findViewById(R.id.nav_route_options));
    Dialog options = ShadowDialog.getLatestDialog();
    assertTrue(options.isShowing());
    // The second row chooses routes[1]; tapping it closes the dialog and switches the active
    // route.
    View second = options.findViewById(R.id.routeOptionRow2);
    assertEquals(View.VISIBLE, second.getVisibility());
    MapsApp.tap(second);
    assertFalse(options.isShowing());
    assertSame(session.getRoutes()[1], session.getActiveRoute());
    // The route driven is drawn as the chosen one, over the others.
    Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
    activity.getWindow().getDecorView().draw(canvas);
    ShadowCanvas drawn = Shadow.extract(canvas);
    List<Integer> lines = new ArrayList<>();
    // Keeps only the paths in the two route colors. Each route is drawn once, so their number
    // equals the route count.
    for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
      int color = drawn.getDrawnPathPaint(i).getColor();
      if (color == RoutePolylineOverlay.COLOR || color == RoutePolylineOverlay.ALTERNATIVE_COLOR) {
        lines.add(color);
      }
    }
    assertEquals(session.getRoutes().length, lines.size());
    // The active color comes last, so it is drawn over the alternatives. With three routes, for
    // example, the list has three entries and COLOR is at index 2.
    assertEquals(lines.size() - 1, lines.indexOf(RoutePolylineOverlay.COLOR));
  }

  @Test
  public void mapLinkWithNavStartsNavigationToItsDestination() throws Exception {
    // A map link with nav=1 goes through MapsApp. Every started intent is drained, keeping the
    // last one with the navigation scheme.
    maps.start("http://127.0.0.1/maps?daddr=40.01,-74.99&nav=1");
    Intent navigation = null;
    for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
      navigation = "google.navigation".equals(i.getScheme()) ? i : navigation;
    }
    assertNotNull(navigation);
    // The navigation screen takes it, to the link's destination (followed as in the tests above).
    assertEquals(NavigationActivity.class.getName(),
        app.getPackageManager().resolveActivity(navigation, 0).activityInfo.name);
    // The destination name is the daddr text taken over as it is.
    assertEquals("40.01,-74.99", new UrlBuilder(navigation.getDataString()).getDestination().getName());
  }

  @Test
  public void leavingTheRouteAsksForANewRouteFromThere() throws Exception {
    RouteSummaryData session = startNavigation("google.navigation:q=40.01,-74.99").navigationController;
    fix(40.0, -75.0);
    MapsApp.settle(() -> session.getActiveRoute() != null);
    directions.RoadGraph first = session.getActiveRoute();
    // On West Avenue, 550 m north of the route's start on First Street.
    fix(40.005, -75.0);
    // Waits until the active route is a different object from the first.
    MapsApp.settle(() -> session.getActiveRoute() != first);
    // The new route begins at the off-route position, 40.005.
    assertEquals(40.005, session.getActiveRoute().getPoints().get(0).getLatitude(), 1e-6);
    // The reroute form: asked along the route driven, to that route's own destination.
    assertSame(first.getDestination(), session.getActiveRoute().getDestination());
    assertTrue(session.isNavigating());
  }

  @Test
  public void replayedTrackIsDrivenToItsDestination() throws Exception {
    // Builds an XML event log: the destination element, then one location event per position, 400
    // ms apart and starting at time 1000.
    StringBuilder log = new StringBuilder(
        "<event-log><destination uri=\"google.navigation:q=40.01,-74.99\"/>");
    double[][] track = {{40.0, -75.0}, {40.0, -75.0}, {40.0, -75.0}, {40.0, -75.0},
        {40.0, -74.9975}, {40.0, -74.995}, {40.005, -74.995}, {40.01, -74.995},
        {40.01, -74.9925}, {40.01, -74.99}};
    // The car waits at the destination (the last point, 20 fixes more) while the route may still come.
    for (int i = 0; i < track.length + 20; i++) {
      // Math.min holds the index at the last point for the 20 extra events. i=0 gives time 1000,
      // and the last one, i=29, gives 12600.
      double[] point = track[Math.min(i, track.length - 1)];
      log.append("<event time=\"").append(1000 + 400 * i).append("\"><location provider=\"gps\" lat=\"")
          .append(point[0]).append("\" lng=\"").append(point[1])
          .append("\" accuracy=\"5\"/></event>");
    }
    File file = new File(app.getFilesDir(), "drive.track");
    // The log is written as UTF-8 into the files directory, and the replay intent passes its path
    // as the event_log extra.
    Files.write(file.toPath(), log.append("</event-log>").toString().getBytes("UTF-8"));

    // A replay opens the navigation screen without the disclaimer.
    app.getSharedPreferences("DalroRio", 0).edit().remove("Show Disclaimer").commit();
    RouteSummaryData session = startNavigation(new Intent(
        "com.google.android.maps.driveabout.REPLAY_LOG").putExtra("event_log", file.getPath()))
        .navigationController;
    // The route comes, the car drives it, and the arrival ends the navigation (and its route).
    boolean[] routed = {false};
    MapsApp.settle(() -> (routed[0] |= session.getActiveRoute() != null) && !session.isNavigating());
    assertTrue(routed[0]);
    // The destination is compared in degrees: E6 divided by 1e6.
    assertEquals(40.01, session.getDestination().getPosition().getLatE6() / 1e6, 1e-6);
    assertFalse(session.isNavigating());
  }

  /** The action bar's menu, every item titled: settings opens the navigation settings, rows titled. */
  @Test
  public void settingsMenuOpensTheNavigationSettings() throws Exception {
    startNavigation("google.navigation:q=40.01,-74.99");
    // Every item in the shown menu must have a non-empty title.
    for (android.view.MenuItem item : MapsApp.shownMenu(activity)) {
      assertTrue(item.getTitle() != null && item.getTitle().length() > 0);
    }
    MapsApp.pressMenuItem(activity, "settings_menuitem");
    Intent settings = shadowOf(activity).getNextStartedActivity();
    // The menu item starts SettingsActivity, which is then built with that same intent and made
    // visible.
    assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
    SettingsActivity screen =
        Robolectric.buildActivity(SettingsActivity.class, settings).setup().visible().get();
    assertEquals("PowerManagerEnabled", screen.findPreference("PowerManagerEnabled").getTitle());
    assertEquals("DalroRio", screen.getPreferenceManager().getSharedPreferencesName());
    // The RMI key's row warns first; confirmed, the option is on.
    MapsApp.tapRow(screen.getListView(), 1);
    android.app.AlertDialog warning = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(warning != null && warning.isShowing());
    MapsApp.tap(warning.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    // RmiOverride defaults to false here, so true shows the confirmation set it.
    assertTrue(app.getSharedPreferences("DalroRio", 0).getBoolean("RmiOverride", false));
  }

  /** The menu button shows the menu panel, whose mute item mutes the guidance; pressed again, it hides. */
  @Test
  public void theMenuButtonsPanelMutesTheGuidance() throws Exception {
    NavigationService service = startNavigation("google.navigation:q=40.01,-74.99");
    NavigationView view = activity.getNavigationView();
    ArrayList<android.view.View> button = new ArrayList<>();
    // Finds the menu button by its displayed text, "nav_menu_button".
    view.findViewsWithText(button, "nav_menu_button", View.FIND_VIEWS_WITH_TEXT);
    View panel = view.findViewById(R.id.nav_menu_panel);
    // The first tap shows the panel, the mute item mutes, and a second tap on the button hides the
    // panel.
    MapsApp.tap(button.get(0));
    assertEquals(View.VISIBLE, panel.getVisibility());
    MapsApp.tap(view.findViewById(R.id.nav_mute_item));
    assertTrue(service.getNavigationState().isMuted());
    MapsApp.tap(button.get(0));
    assertEquals(View.GONE, panel.getVisibility());
  }

  @Test
  public void publisherSendsNavigationUpdatesToAnAuthorizedClient() throws Exception {
    RouteSummaryData session = startNavigation("google.navigation:q=40.01,-74.99").navigationController;
    List<Message> received = new ArrayList<>();
    // The handler runs on the main looper, which settle idles. Message.obtain(msg) copies each
    // message because the looper recycles the original once handleMessage returns.
    Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        received.add(Message.obtain(msg));
      }
    });
    // A client binds with the publisher action and asks for permission; it holds both.
    shadowOf(app).grantPermissions("com.google.android.apps.maps.NAVIGATION_DATA");
    // Binding with the publisher action returns the authorizer instead of the ordinary binder.
    AccessorAuthorizer authorizer = (AccessorAuthorizer) publisher.onBind(
        new Intent("com.google.android.apps.maps.NAVIGATION_EVENT_PUBLISHER"));
    Message check = Message.obtain(null, NavigationEventPublisherService.CHECK_PERMISSION);
    check.replyTo = client;
    // The AUTHORIZED reply carries, in its replyTo, the messenger that clients register with.
    authorizer.authorize(check);
    MapsApp.settle(() -> !received.isEmpty());
    assertEquals(NavigationEventPublisherService.AUTHORIZED, received.get(0).what);
    Message register = Message.obtain(null, NavigationEventPublisherService.REGISTER_CLIENT);
    register.replyTo = client;
    // Registers the client through the messenger taken from the reply.
    received.get(0).replyTo.send(register);

    fix(40.0, -75.0);
    MapsApp.settle(() -> session.getActiveRoute() != null);
    fix(40.0, -74.9975);
    // Route updates come too, in no fixed order with the navigation updates.
    MapsApp.settle(() -> received.stream()
        .anyMatch(m -> m.what == NavigationEventPublisherService.NAVIGATION_UPDATE));
    // Keeps the latest navigation update, since updates may come in any order with the route
    // updates.
    Message update = received.stream()
        .filter(m -> m.what == NavigationEventPublisherService.NAVIGATION_UPDATE)
        .reduce((first, second) -> second).get();
    assertTrue(update.getData().getBoolean(NavigationEventPublisherService.IS_ON_ROUTE));
    // The car is short of the destination, so the meters to go must be positive.
    assertTrue(update.getData().getInt(NavigationEventPublisherService.METERS_TO_DEST) > 0);
  }

  @Test
  public void lostConnectivityHoldsTheRouteRequestAndLowBatteryLiftsTheChargingVeto()
      throws Exception {
    RouteSummaryData session = startNavigation("google.navigation:q=40.01,-74.99").navigationController;
    // noConnectivity=true marks the connection as lost. A later broadcast without the extra brings
    // it back, and the route request that was held back then goes out.
    app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE")
        .putExtra("noConnectivity", true));
    fix(40.0, -75.0);
    // While there is no connectivity, a position does not lead to a route.
    assertEquals(null, session.getActiveRoute());
    app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
    MapsApp.settle(() -> session.getActiveRoute() != null);
    assertNotNull(session.getActiveRoute());

    // Charging at level 80 of scale 100 adds the veto; still charging at 20 the veto is lifted.
    app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, 80));
    MapsApp.settle(() -> true);
    assertTrue(batteryVeto());
    app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, 20));
    MapsApp.settle(() -> true);
    assertFalse(batteryVeto());
  }

  @Test
  public void aFailedRouteRequestIsAskedAgainAtTheNextFix() throws Exception {
    RouteSummaryData session = startNavigation("google.navigation:q=40.01,-74.99").navigationController;
    // Keeps the port so the server can come back at the same URL that the app already uses.
    int port = java.net.URI.create(System.getProperty("maps.server")).getPort();
    maps.server.stop();
    fix(40.0, -75.0);
    // First waits for the request to be running, then for it to finish. Together these show the
    // request went out and failed.
    MapsApp.settle(session::isBusy);
    MapsApp.settle(() -> !session.isBusy());
    assertEquals(null, session.getActiveRoute());

    maps.server.start(port);
    // The runnable sends the start position again, because a failed route request is only asked
    // again at a new position.
    MapsApp.settle(() -> session.getActiveRoute() != null, () -> {
      try {
        fix(40.0, -75.0);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    });
    assertNotNull(session.getActiveRoute());
  }

  @Test
  public void reachingAGuidancePointSpeaksItsStepUnlessMuted() throws Exception {
    // Registers file-system stats for the files directory (1000 blocks total, free and available),
    // so StatFs queries on it get these values.
    ShadowStatFs.registerStats(app.getFilesDir(), 1000, 1000, 1000);
    NavigationService service = startNavigation("google.navigation:q=40.01,-74.99");
    RouteSummaryData session = service.navigationController;
    fix(40.0, -75.0);
    MapsApp.settle(() -> session.getActiveRoute() != null);
    // 213 m before the turn onto East Avenue: its guidance point (200 m before) is still ahead.
    fix(40.0, -74.9925);
    assertEquals(null, service.speechController.getMessage());
    View mute = activity.getNavigationView().findViewById(R.id.nav_mute);
    MapsApp.tap(mute);
    // Still before the guidance point, and muted as well: no message is set.
    fix(40.0, -74.992);
    assertEquals(null, service.speechController.getMessage());
    // Unmutes, so the next guidance point is spoken.
    MapsApp.tap(mute);
    // 111 m before the arrival on East Avenue.
    fix(40.009, -74.99);
    MapsApp.settle(() -> service.speechController.getMessage() != null);
    assertEquals("East Avenue", service.speechController.getMessage().getText());
    // The arrival is spoken too.
    fix(40.01, -74.99);
    // At the destination the spoken message is the arrival one, and its text is the destination
    // name.
    MapsApp.settle(() -> service.speechController.getMessage().getMessage()
        .equals(new PredefinedMessage(PredefinedMessage.ARRIVED)));
    assertEquals("40.01,-74.99", service.speechController.getMessage().getText());
  }

  @Test
  public void aDestinationGivenByNameIsRoutedToThePlaceOfThatName() throws Exception {
    // An empty q is invalid, so a name is needed for the lookup below.
    assertFalse(new UrlBuilder("google.navigation:q=").isValid());
    RouteSummaryData session =
        startNavigation("google.navigation:q=East+Avenue+Pharmacy").navigationController;
    // The + signs in q are read as spaces in the destination name.
    assertEquals("East Avenue Pharmacy", session.getDestination().getName());
    fix(40.0, -75.0);
    MapsApp.settle(() -> session.getActiveRoute() != null);
    // The pharmacy (40.009, -74.99) is on East Avenue, at its road's end (40.01, -74.99).
    geo.LatLng end = session.getActiveRoute().getDestination().getPoint();
    // The route ends at the end of East Avenue (40.01,-74.99), not at the pharmacy's own point.
    assertEquals(40.01, end.getLatE6() / 1e6, 1e-6);
    assertEquals(-74.99, end.getLngE6() / 1e6, 1e-6);
    fix(40.01, -74.99);
    assertFalse(session.isNavigating());
  }

  @Test
  public void aDestinationThatNoPlaceHasShowsThatThereIsNoRoute() throws Exception {
    startNavigation("google.navigation:q=Nowhere+Special+Street");
    fix(40.0, -75.0);
    TopBarView topBar = activity.getNavigationView().findViewById(R.id.nav_top_bar);
    String noRoute = activity.getString(R.string.nav_no_route);
    // With no place of that name, the top bar's title becomes the no-route string, and the bar
    // stays shown.
    MapsApp.settle(() -> noRoute.equals(topBar.getTitle().toString()));
    assertEquals(noRoute, topBar.getTitle().toString());
    assertTrue(topBar.isShown());
  }

  @Test
  public void theScreensButtonsMuteShowTheListZoomAndShowTraffic() throws Exception {
    NavigationService service = startNavigation("google.navigation:q=40.01,-74.99");
    awaitRoute(service);
    NavigationView view = activity.getNavigationView();
    // Each button is checked against the service's state: mute, list mode, a zoom one level
    // higher, then traffic mode.
    MapsApp.tap(view.findViewById(R.id.nav_mute));
    assertTrue(service.getNavigationState().isMuted());
    MapsApp.tap(view.findViewById(R.id.nav_list_view));
    assertTrue(service.getNavigationState().getNavigationState()
        .isInMode(navigation.state.DisplayMode.LIST_VIEW));
    float zoom = view.getMapView().getCamera().getZoom();
    MapsApp.tap(view.findViewById(R.id.nav_zoom_in));
    // Zoom-in adds exactly one level, within 1e-3.
    assertEquals(zoom + 1, view.getMapView().getCamera().getZoom(), 1e-3);
    MapsApp.tap(view.findViewById(R.id.nav_traffic_button));
    assertTrue(service.getNavigationState().getNavigationState()
        .isInMode(navigation.state.DisplayMode.INSPECT_TRAFFIC));
  }

  @Test
  public void routeOverviewShowsTheWholeRouteAndBackToLocationReturnsToTheCar() throws Exception {
    awaitRoute(startNavigation("google.navigation:q=40.01,-74.99"));
    fix(40.0, -74.9975);
    NavigationView view = activity.getNavigationView();
    // The map's camera is cast to NavigationMapController to get its createCameraUpdate.
    NavigationMapController camera = (NavigationMapController) view.getMapView().getCamera();
    // The route summary's second child is the overview button, whose text is route_overview.
    android.widget.TextView overview = (android.widget.TextView)
        ((android.view.ViewGroup) view.findViewById(R.id.nav_route_summary)).getChildAt(1);
    assertEquals("route_overview", overview.getText().toString());
    MapsApp.tap(overview);
    // From the start (40.0, -75.0) to the destination (40.01, -74.99).
    mapdata.VisibleBounds shown = camera.createCameraUpdate();
    // The bounds must strictly contain both ends in E6: latitude 40000000 to 40010000 and
    // longitude -75000000 to -74990000.
    assertTrue(shown.getBottomLeft().getLatitudeE6() < 40000000
        && shown.getTopRight().getLatitudeE6() > 40010000);
    assertTrue(shown.getBottomLeft().getLongitudeE6() < -75000000
        && shown.getTopRight().getLongitudeE6() > -74990000);
    // Back to the car: the camera returns to the last fix.
    MapsApp.tap(view.findViewById(R.id.nav_back_to_location));
    // Back to location returns the camera target to the last position's latitude, 40.0.
    assertEquals(40.0, camera.getCameraPosition().getTarget().getLatitude(), 1e-5);
  }

  @Test
  public void dockingInANightCarModeDrawsTheMapForNight() throws Exception {
    startNavigation("google.navigation:q=40.01,-74.99");
    // The car-night qualifiers and the car dock event have to reach the map view as the night draw
    // mode.
    RuntimeEnvironment.setQualifiers("+car-night");
    app.sendBroadcast(new Intent(Intent.ACTION_DOCK_EVENT)
        .putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_CAR));
    MapsApp.settle(() -> true);
    assertEquals(DrawMode.NIGHT, activity.getNavigationView().getMapView().getDrawMode());
  }

  @Test
  public void powerSavingDimsTheScreenUntilTheCarLeavesTheRoute() throws Exception {
    RouteSummaryData session = startNavigation("google.navigation:q=40.01,-74.99").navigationController;
    fix(40.0, -75.0);
    MapsApp.settle(() -> session.getActiveRoute() != null);
    // As on a step over 2 km (the stand-in's roads are shorter): the screen dims after a minute.
    NavigationPowerManager.requestActivation("User on a long step");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0);
    // A position off the route gives the screen back its normal brightness.
    fix(40.005, -75.0);
    assertEquals(android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
        activity.getWindow().getAttributes().screenBrightness, 0);
  }

  @Test
  public void theNavigationPartFollowsTheApplicationsConfiguration() throws Exception {
    startNavigation("google.navigation:q=40.01,-74.99");
    // The application's delegate is the DalroRioApplication instance, and it passes configuration
    // changes on, so the French locale reaches VectorGlobalState.
    assertSame(DalroRioApplication.getInstance(),
        ((AndroidGmmApplication) app).getApplicationDelegate());
    Configuration french = new Configuration(app.getResources().getConfiguration());
    french.setLocale(Locale.FRANCE);
    app.onConfigurationChanged(french);
    assertEquals(Locale.FRANCE, VectorGlobalState.getLocale());
    // Restores the original configuration so later tests do not run with the French locale.
    app.onConfigurationChanged(app.getResources().getConfiguration());
  }

  private static boolean batteryVeto() throws Exception {
    // Reads the static private vetoes set by reflection; true means the BatteryMonitor veto is in
    // it.
    java.lang.reflect.Field vetoes = NavigationPowerManager.class.getDeclaredField("vetoes");
    vetoes.setAccessible(true);
    return ((Set<?>) vetoes.get(null)).contains("BatteryMonitor");
  }

  private static Intent battery(int status, int level) {
    // The scale is 100, so the level is a percentage: 80 means 80 percent.
    return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100);
  }

  @Test
  public void aRouteDrivenOnceIsDrivenAgainInTheKnownRouteModeWithoutTheServer() throws Exception {
    NavigationService service = startNavigation("google.navigation:q=40.01,-74.99");
    RouteSummaryData session = service.navigationController;
    fix(40.0, -75.0);
    MapsApp.settle(() -> session.getActiveRoute() != null);
    directions.RoadGraph first = session.getActiveRoute();
    // With the server stopped, the second route can only come from what the session already holds.
    maps.server.stop();
    // The same ends in the known-route mode: the route's start is the fix it was asked from.
    service.onStartCommand(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=40.01,-74.99"
        + "&sll=" + session.getLocation().toE6Point() + "&launch=5")), 0, 2);
    assertTrue(session.isNavigating());
    assertTrue(session.getActiveRoute() != first);
    // The new route is a different object but has as many steps as the route driven first.
    assertEquals(first.getStepCount(), session.getActiveRoute().getStepCount());
  }
}
