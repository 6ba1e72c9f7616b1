package app.ui.controls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ranked.RankedList;
import ranked.SearchHistory;
import ranked.SuggestQuery;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One load of a ListPanel's suggestions: asks the suggest sources (SearchHistory) for the query on
 * its own thread, offline when the device has no connection. The panel cancels it when a newer
 * load starts.
 */
class AndroidSuggestListener implements Runnable {
  private final Context context;
  private final CountDownLatch done = new CountDownLatch(1);
  private String query;
  private volatile RankedList response;
  private volatile boolean canceled;

  AndroidSuggestListener(Context context) {
    this.context = context;
  }

  void setQuery(String query) {
    this.query = query;
  }

  void start() {
    new Thread(this, "AndroidSuggestListener").start();
  }

  @Override
  public void run() {
    ConnectivityManager connectivity =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
    boolean offline = network == null || !network.isConnected();
    response = SearchHistory.getInstance().query(
        SuggestQuery.fromText(query == null ? "" : query), offline);
    done.countDown();
  }

  /** Whether the answer came within the time. */
  boolean await(long millis) throws InterruptedException {
    return done.await(millis, TimeUnit.MILLISECONDS);
  }

  RankedList getResponse() {
    return response;
  }

  void cancel() {
    canceled = true;
  }

  boolean isCanceled() {
    return canceled;
  }
}
