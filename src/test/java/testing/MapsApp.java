package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import com.google.android.maps.MapsActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import mapserver.MapServer;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

/**
 * Test rule: the server stand-in on loopback for each test (the app's server setting points at it), and
 * MapsActivity started as Android starts it. Use as {@code @Rule public final MapsApp app = new MapsApp();}.
 */
public class MapsApp extends ExternalResource {
  public final MapServer server = new MapServer();

  @Override
  protected void before() throws Exception {
    System.setProperty("maps.server", server.start(0));
  }

  @Override
  protected void after() {
    server.stop();
    System.clearProperty("maps.server");
  }

  /** Starts MapsActivity, with an intent for the URI when one is given, and waits until its start has loaded. */
  public MapsActivity start(String uri) throws InterruptedException {
    Intent intent = uri == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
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

  /** The activity's options menu as it shows now: its visible items, created and prepared. */
  public static List<MenuItem> shownMenu(Activity activity) {
    Menu menu = new RoboMenu(activity);
    List<MenuItem> shown = new ArrayList<>();
    if (activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
        && activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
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
    for (MenuItem item : shownMenu(activity)) {
      if (title.equals(String.valueOf(item.getTitle()))) {
        return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
      }
    }
    throw new AssertionError("No shown menu item " + title);
  }
}
