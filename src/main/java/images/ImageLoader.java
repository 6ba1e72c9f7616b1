package images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL (those of place descriptions, road signs) on a background thread and keeps
 * them: load answers at once with the result, loaded when it is already kept; otherwise the
 * listener hears on the main thread when loading ends.
 */
public class ImageLoader {
  private static final ImageLoader INSTANCE = new ImageLoader();

  private final Map<String, ImageResult> results = new HashMap<String, ImageResult>();
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final Handler mainThread = new Handler(Looper.getMainLooper());

  public static ImageLoader getInstance() {
    return INSTANCE;
  }

  public synchronized ImageResult load(final String url, final RouteImageListener listener) {
    ImageResult kept = results.get(url);
    if (kept != null && kept.isDone()) {
      return kept;
    }
    final ImageResult result = kept != null ? kept : new ImageResult(url);
    results.put(url, result);
    executor.execute(new Runnable() {
      @Override
      public void run() {
        result.finish(fetch(url));
        if (listener != null) {
          mainThread.post(new Runnable() {
            @Override
            public void run() {
              listener.onImageLoaded(result);
            }
          });
        }
      }
    });
    return result;
  }

  private static Bitmap fetch(String url) {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      try {
        InputStream in = connection.getInputStream();
        try {
          return BitmapFactory.decodeStream(in);
        } finally {
          in.close();
        }
      } finally {
        connection.disconnect();
      }
    } catch (Exception e) {
      return null;
    }
  }
}
