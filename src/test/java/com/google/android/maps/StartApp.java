package com.google.android.maps;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.googlenav.common.Config;
import java.io.File;
import java.io.FileOutputStream;
import mapserver.MapServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/**
 * Not a test: the README's start command. Launches the activity that Android resolves for the
 * intent given in -Dstart.intent (a URI such as geo:40.7,-74.0?q=pizza or
 * google.navigation:q=40.005,-74.990, or words to search for), with the map server stand-in on
 * 127.0.0.1, lets the app settle, prints the visible views with their texts and saves a
 * screenshot as start-screen.png in the build directory.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test
  public void start() throws Exception {
    MapServer server = new MapServer();
    System.setProperty("maps.server", server.start(0));
    // The network-location library's server is the stand-in too (Gservices setting).
    System.setProperty("gservices.url:google_location_server",
        "https://www.google.com/loc/m/api rewrite "
            + System.getProperty("maps.server").replace("/mobile", "/loc/m/api"));
    Robolectric.setupContentProvider(com.google.android.gsf.GservicesProvider.class,
        com.google.android.gsf.GservicesProvider.AUTHORITY);
    String given = System.getProperty("start.intent", "");
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    if (given.matches("[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(given));
    } else if (!given.isEmpty()) {
      intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, given);
    }
    // The device's answer with location on (Robolectric has none; the navigation screen reads it).
    Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.System.LOCATION_PROVIDERS_ALLOWED, "gps,network");
    // The activity that Android resolves from the manifest for the intent.
    String target = RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(intent, 0).activityInfo.name;
    intent.setClassName("com.google.android.apps.maps", target);
    Activity activity = Robolectric.buildActivity(
        Class.forName(target).asSubclass(Activity.class), intent).setup().get();
    MapsApp.settle(() -> !(activity instanceof MapsActivity)
        || Config.getInstance().getStartupData() != null
        && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    Thread.sleep(500);
    MapsApp.settle(() -> true);

    View root = activity.getWindow().getDecorView();
    System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
    print(root, "");
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("== dialog");
      print(dialog.getWindow().getDecorView(), "");
    }
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
        Bitmap.Config.ARGB_8888);
    // The first frame asks the server for the map tiles in view; the second shows them.
    root.draw(new Canvas(bitmap));
    Thread.sleep(1000);
    MapsApp.settle(() -> true);
    root.draw(new Canvas(bitmap));
    File png = new File(System.getProperty("build.dir", "target"), "start-screen.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== screenshot: " + png.getAbsolutePath());
    server.stop();
  }

  private static void print(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    String id = "";
    try {
      id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
    } catch (RuntimeException unnamed) {
      id = " #" + view.getId();
    }
    String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
    System.out.println(indent + view.getClass().getSimpleName() + id + text);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), indent + "  ");
      }
    }
  }
}
