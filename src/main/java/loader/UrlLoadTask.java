/*
 * Runs on its own thread: run resolves the starting URL one hop at a time and reports the final
 * address, or the IOException, to the listener from this thread.
 */
package loader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resolves a short URL on a background thread: follows its redirects and hands the final URL to
 * the listener.
 */
public class UrlLoadTask extends Thread {
  private static final int MAX_REDIRECTS = 5;

  private final String url;
  private final UrlLoadListener listener;

  public UrlLoadTask(String url, UrlLoadListener listener) {
    super("UrlLoadTask");
    this.url = url;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      listener.onUrlLoaded(url, resolve(url));
    } catch (IOException e) {
      listener.onUrlLoadFailed(url, e);
    }
  }

  private static String resolve(String start) throws IOException {
    String current = start;
    for (int i = 0; i < MAX_REDIRECTS; i++) {
      HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
      // Automatic following is off, so each hop's Location is read here and counted against
      // MAX_REDIRECTS.
      connection.setInstanceFollowRedirects(false);
      try {
        int status = connection.getResponseCode();
        String location = connection.getHeaderField("Location");
        // A non-3xx status, or a 3xx without Location, ends the chain; for example 301 then 200
        // returns the second address.
        if (status / 100 != 3 || location == null) {
          return current;
        }
        // Location may be relative; resolving it against the current URL turns "/x" into an
        // absolute address on the same host.
        current = new URL(new URL(current), location).toString();
      } finally {
        connection.disconnect();
      }
    }
    // Reached only after five hops that were all redirects; run reports this through
    // onUrlLoadFailed.
    throw new IOException("too many redirects: " + start);
  }
}
