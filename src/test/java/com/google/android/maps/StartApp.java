package com.google.android.maps;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/**
 * Not a test: the README's start command. Launches MapsActivity as Android would, with the map
 * server stand-in on 127.0.0.1 and the intent given in -Dstart.intent (a URI such as
 * geo:40.7,-74.0?q=pizza, or words to search for), lets the app settle, prints the visible views
 * with their texts and saves a screenshot as target/start-screen.png.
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
    intent.setClassName("com.google.android.apps.maps", MapsActivity.class.getName());
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
    MapsApp.settle(() -> Config.getInstance().getStartupData() != null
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
    File png = new File("target/start-screen.png");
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
