package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import com.google.android.maps.MapsActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import mapserver.MapServer;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Test rule: the server stand-in on loopback for each test (the app's server setting points at it), and
 * MapsActivity started as Android starts it. Use as {@code @Rule public final MapsApp app = new MapsApp();}.
 */
public class MapsApp extends ExternalResource {
  public final MapServer server = new MapServer();
  /** The controller of the activity start started: it hands it new intents as the system does. */
  public ActivityController<MapsActivity> controller;

  @Override
  protected void before() throws Exception {
    System.setProperty("maps.server", server.start(0));
  }

  @Override
  protected void after() {
    // Screens left open close, so that their parts stop listening to the app's services, which
    // outlive the test (one process runs all the tests).
    for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
    }
    // The saved items are the process's: a new test starts without the last one's, as a new process.
    if (app.items.SuggestServices.getInstance() != null) {
      app.items.SuggestServices.getInstance().getSession().reset();
    }
    server.stop();
    System.clearProperty("maps.server");
  }

  /** The device's location manager with GPS turned on in its settings. */
  public static ShadowLocationManager gpsOn() {
    ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.LOCATION_SERVICE));
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    return locations;
  }

  /** A GPS fix at the point with the accuracy in metres, taken now. */
  public static Location fix(double latitude, double longitude, float accuracy) {
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(latitude);
    fix.setLongitude(longitude);
    fix.setAccuracy(accuracy);
    fix.setTime(System.currentTimeMillis());
    return fix;
  }

  /** Starts MapsActivity, with an intent for the URI when one is given, and waits until its start has loaded. */
  public MapsActivity start(String uri) throws InterruptedException {
    Intent intent = uri == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    controller = Robolectric.buildActivity(MapsActivity.class, intent).setup();
    MapsActivity activity = controller.get();
    settle(() -> activity.getState().isLoaded());
    return activity;
  }

  /**
   * Runs the main thread's queue until the condition holds (at most 90 s, for loaded machines), while
   * the app's threads work.
   */
  public static void settle(BooleanSupplier done) throws InterruptedException {
    settle(done, () -> { });
  }

  /** As settle, doing again once a second what the app may miss before it listens (a fix, say). */
  public static void settle(BooleanSupplier done, Runnable again) throws InterruptedException {
    long end = System.nanoTime() + 90_000_000_000L;
    long next = 0;
    while (!done.getAsBoolean() && System.nanoTime() < end) {
      if (System.nanoTime() >= next) {
        again.run();
        next = System.nanoTime() + 1_000_000_000L;
      }
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A finger's tap on the middle of the view, sent through the root of the window that shows it. */
  public static void tap(View view) {
    touch(view, view.getWidth() / 2f, view.getHeight() / 2f, 0);
  }

  /** A finger's tap on the row that the list shows for the adapter position. */
  public static void tapRow(android.widget.AbsListView list, int position) {
    shadowOf(Looper.getMainLooper()).idle(); // a list just shown lays its rows out first
    View row = list.getChildAt(position - list.getFirstVisiblePosition());
    if (row == null) {
      throw new AssertionError("No shown row " + position + ": " + list.getChildCount() + " shown in "
          + list.getWidth() + "x" + list.getHeight() + (list.isShown() ? "" : ", list not shown"));
    }
    tap(row);
  }

  /** A finger held on the middle of the view for a second (a long press), through its window. */
  public static void longPress(View view) {
    touch(view, view.getWidth() / 2f, view.getHeight() / 2f, 1000);
  }

  /**
   * A finger put down at (x, y) of the view, held for the time given and lifted, sent through the root
   * of its window; then the main queue runs for a second (a row's click, a single tap's confirmation).
   */
  public static void touch(View view, float x, float y, long heldMillis) {
    shadowOf(Looper.getMainLooper()).idle(); // a window just shown is laid out first
    int[] at = new int[2];
    view.getLocationInWindow(at);
    View window = view.getRootView();
    long now = SystemClock.uptimeMillis();
    window.dispatchTouchEvent(
        MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMillis));
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + Math.max(heldMillis, 50),
        MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /** A finger dragged up by the distance from near the bottom of the view's window. */
  public static void swipeUp(View inWindow, int distance) {
    View window = inWindow.getRootView();
    float x = window.getWidth() / 2f;
    float y = window.getHeight() - 20;
    long now = SystemClock.uptimeMillis();
    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x,
          y - distance * i / 10f, 0));
    }
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x,
        y - distance, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A finger dragged sideways across the middle of the view by dx (to the left when negative). */
  public static void swipeAcross(View view, int dx) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    View window = view.getRootView();
    float x = at[0] + view.getWidth() / 2f - dx / 2f;
    float y = at[1] + view.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE,
          x + dx * i / 10f, y, 0));
    }
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x + dx, y, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A key pressed and let go through the window that shows the view; then the main queue runs. */
  public static void pressKey(View inWindow, int keyCode) {
    shadowOf(Looper.getMainLooper()).idle(); // a window just shown takes keys once attached
    View window = inWindow.getRootView();
    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The started activity's window visible and focused, as the system leaves a shown screen (Robolectric
   * leaves it hidden and unfocused, so that a field's drop-down list never shows).
   */
  public void showWindow() {
    controller.windowFocusChanged(true);
    controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Taps the action bar's search item until its box has the focus: a menu rebuilt meanwhile (a layer
   * shown as the start ends) closes the box again, as on a device.
   */
  public static void openSearchBox(Activity activity) throws InterruptedException {
    View bar = activity.getWindow().getDecorView();
    settle(() -> bar.findFocus() instanceof android.widget.EditText, () -> {
      View item = bar.findViewById(com.google.android.apps.maps.R.id.search);
      if (item != null && !(item instanceof android.widget.SearchView)) {
        tap(item);
      }
    });
  }

  /** The text typed key by key into the window that shows the view (its focused field). */
  public static void type(View inWindow, String text) {
    KeyCharacterMap keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
    for (KeyEvent key : keys.getEvents(text.toCharArray())) {
      inWindow.getRootView().dispatchKeyEvent(key);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The activity's options menu as it shows now: its visible items, created and prepared. */
  public static List<MenuItem> shownMenu(Activity activity) {
    return shownMenu(activity.getWindow());
  }

  /** The options menu of the window (an activity's or a dialog's) as it shows now. */
  public static List<MenuItem> shownMenu(Window window) {
    Window.Callback owner = window.getCallback();
    Menu menu = new RoboMenu(window.getContext()) {
      @Override
      public boolean hasVisibleItems() { // as the window's menu answers a dialog's prepare step
        for (int i = 0; i < size(); i++) {
          if (getItem(i).isVisible()) {
            return true;
          }
        }
        return false;
      }
    };
    List<MenuItem> shown = new ArrayList<>();
    if (owner.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
        && owner.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
      for (int i = 0; i < menu.size(); i++) {
        if (menu.getItem(i).isVisible()) {
          shown.add(menu.getItem(i));
        }
      }
    }
    return shown;
  }

  /**
   * Presses the shown options menu item of that title, as the window hands it to the activity;
   * returns whether the activity took it.
   */
  public static boolean pressMenuItem(Activity activity, String title) {
    return pressMenuItem(activity.getWindow(), title);
  }

  /** Presses the shown options menu item of that title in the window (an activity's or a dialog's). */
  public static boolean pressMenuItem(Window window, String title) {
    for (MenuItem item : shownMenu(window)) {
      if (title.equals(String.valueOf(item.getTitle()))) {
        return window.getCallback().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
      }
    }
    throw new AssertionError("No shown menu item " + title);
  }
}
