package com.google.android.location.dispatch;

import android.content.Context;

import com.google.android.location.net.RequestFailedException;
import com.google.android.location.net.ServerConfig;
import com.google.android.location.net.ServerConfig.ServerConfigBuilder;
import com.google.android.location.request.MessageReader;
import com.google.android.location.request.RetryableRequest;
import com.google.android.location.request.StreamRequest;
import com.google.googlenav.common.Config;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

/**
 * Sends the location library's requests to its server, one at a time on a worker thread: each is
 * POSTed to the configured URL, and the first message of the reply goes to the request's
 * listener. A failed send is retried while the request has retries left, then reported as an
 * error.
 */
public class RequestQueue {
  private static RequestQueue instance;

  private final ServerConfig config;
  private final LinkedList<RetryableRequest> queue = new LinkedList<RetryableRequest>();
  private Thread worker;

  private RequestQueue(ServerConfig config) {
    this.config = config;
  }

  /** Points the queue at the server the configuration names. */
  public static synchronized void configure(Context context, ServerConfigBuilder config) {
    instance = new RequestQueue(config.build());
  }

  public static synchronized RequestQueue getInstance() {
    return instance;
  }

  /** Queues the request; an urgent one goes ahead of those already waiting. */
  public void enqueue(RetryableRequest request, boolean urgent) {
    synchronized (queue) {
      if (urgent) {
        queue.addFirst(request);
      } else {
        queue.addLast(request);
      }
      queue.notifyAll();
      if (worker == null) {
        worker = new Thread(this::run, "RequestQueue");
        worker.setDaemon(true);
        worker.start();
      }
    }
  }

  private void run() {
    while (true) {
      RetryableRequest request;
      synchronized (queue) {
        while (queue.isEmpty()) {
          try {
            queue.wait();
          } catch (InterruptedException e) {
            return;
          }
        }
        request = queue.removeFirst();
      }
      if (!request.isCancelled()) {
        try {
          send(request);
        } catch (RuntimeException e) {
          // A listener's failure ends that request only; the queue goes on.
        }
      }
    }
  }

  private void send(RetryableRequest request) {
    request.initialize();
    while (true) {
      try {
        post(request);
        return;
      } catch (IOException e) {
        request.consumeRetry();
        long now = Config.a().v().b();
        if (!request.canRetryAt(now)) {
          request.getListener().onError(request, e);
          return;
        }
        request.scheduleRetry(now);
        try {
          Thread.sleep(Math.max(0, request.getRetrySoft() - now));
        } catch (InterruptedException interrupted) {
          request.getListener().onError(request, e);
          return;
        }
      }
    }
  }

  private void post(RetryableRequest request) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(config.getUrl()).openConnection();
    try {
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/binary");
      connection.setFixedLengthStreamingMode(request.contentLength());
      try (InputStream content = request.openContent();
          OutputStream out = connection.getOutputStream()) {
        byte[] buffer = new byte[4096];
        for (int n; (n = content.read(buffer)) > 0; ) {
          out.write(buffer, 0, n);
        }
      }
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new RequestFailedException("HTTP " + connection.getResponseCode());
      }
      MessageReader reader = new MessageReader(
          new DataInputStream(new BufferedInputStream(connection.getInputStream())));
      StreamRequest response = reader.readNext();
      if (response == null) {
        throw new RequestFailedException("no reply message");
      }
      request.getListener().onResponse(request, response);
      reader.close();
    } finally {
      connection.disconnect();
    }
  }
}
