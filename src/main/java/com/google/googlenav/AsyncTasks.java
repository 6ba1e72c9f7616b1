package com.google.googlenav;

import com.google.googlenav.common.Config;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Requests to the map server, the dispatcher that sends them, and its listeners. */
public final class AsyncTasks {
  private AsyncTasks() {}

  /** The error code of a request that could not reach the server (connection refused, timeout). */
  public static final int ERROR_NETWORK = 3;

  /**
   * The server URL setting: the system property {@code maps.server}, else a server on this
   * machine.
   */
  public static String getServerUrl() {
    return System.getProperty("maps.server", "http://127.0.0.1:8471/mobile");
  }

  /** What went wrong with a batch: an error code (a network error or the HTTP status) and text. */
  public static class TaskError {
    public final int errorCode;
    public final boolean selfRecoverable;
    public final String errorText;

    public TaskError(int errorCode, boolean selfRecoverable, String errorText) {
      this.errorCode = errorCode;
      this.selfRecoverable = selfRecoverable;
      this.errorText = errorText;
    }
  }

  /** Told of the dispatcher's progress; each listener takes the calls it needs. */
  public interface ResponseListener {
    /** A batch is about to be sent. */
    default void onStarted(TaskError error) {}

    /** A batch has ended, with its error or null. */
    default void onFinished(TaskError error) {}

    /** A batch failed; selfRecoverable tells that the dispatcher will try it again. */
    default void onError(int errorCode, boolean selfRecoverable, String errorText) {}

    /** No request is waiting any more. */
    default void onIdle() {}

    default void onRequestStarted(BaseRequest request) {}

    default void onComplete(BaseRequest request) {}

    /** A request of a failed batch has ended without an answer. */
    default void onCancelled(BaseRequest request) {}

    /** The dispatcher has dropped what it was waiting to send. */
    default void onReset() {}
  }

  /**
   * A typed request to the server. A subclass gives its type, writes its request and reads its
   * answer; the renamed subclasses spell these steps differently, so each step is a chain of names
   * of which a subclass overrides one.
   */
  public abstract static class BaseRequest {
    private final Object lock = new Object();
    private boolean done;
    private boolean succeeded;

    public int getRequestType() {
      return getType();
    }

    public int getType() {
      return getTypeId();
    }

    public int getTypeId() {
      return getMessageType();
    }

    public int getMessageType() {
      return getReportType();
    }

    public int getReportType() {
      throw new IllegalStateException(getClass().getName() + " gives no request type");
    }

    public void writeTo(DataOutput out) throws IOException {
      writeRequest(out);
    }

    public void writeRequest(DataOutput out) throws IOException {
      writeRequestData(out);
    }

    public void writeRequestData(DataOutput out) throws IOException {
      writeStateTo(out);
    }

    public void writeStateTo(DataOutput out) throws IOException {
    }

    /** Reads the answer; false when it was not usable. */
    public boolean readResponse(DataInput in) throws IOException {
      return readFrom(in);
    }

    public boolean readFrom(DataInput in) throws IOException {
      return readResponseData(in);
    }

    public boolean readResponseData(DataInput in) throws IOException {
      return readStateFrom(in);
    }

    public boolean readStateFrom(DataInput in) throws IOException {
      return true;
    }

    /** Called once the answer has been read. */
    public void onFinished() {
      onExecute();
    }

    public void onExecute() {
      onComplete();
    }

    public void onComplete() {
      handleResponse();
    }

    public void handleResponse() {
      onDataReady();
    }

    public void onDataReady() {
    }

    /** Called when the request failed for good. */
    public void onError() {
    }

    /** Has nothing to send. */
    public boolean isEmpty() {
      return false;
    }

    /** Its answer is read as it streams in. */
    public boolean isStreamed() {
      return false;
    }

    /** Sent at once rather than with the next batch. */
    public boolean isImmediate() {
      return false;
    }

    /** Sent again after a network error. */
    public boolean isRetryable() {
      return true;
    }

    /** Its failures are not told to the dispatcher's listeners. */
    public boolean isSilent() {
      return false;
    }

    public boolean isCacheable() {
      return false;
    }

    public boolean isCancelable() {
      return true;
    }

    public boolean requiresAck() {
      return false;
    }

    /** Requests of higher priority go first in a batch. */
    public int getPriority() {
      return 0;
    }

    /** The result that {@link #fetch} returns. */
    protected Object createResult() {
      return getResult();
    }

    protected Object getResult() {
      return null;
    }

    /** Sends the request and waits for it; its result, or null when it failed. */
    public Object fetch() {
      TaskDispatcher.getInstance().addRequest(this);
      synchronized (lock) {
        while (!done) {
          try {
            lock.wait();
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
          }
        }
      }
      return succeeded ? createResult() : null;
    }

    /** {@link #fetch} under the name the history requests call. */
    public Object execute() {
      return fetch();
    }

    void end(boolean ok) {
      synchronized (lock) {
        if (done) {
          return;
        }
      }
      try {
        if (ok) {
          onFinished();
        } else {
          onError();
        }
      } finally {
        synchronized (lock) {
          succeeded = ok;
          done = true;
          lock.notifyAll();
        }
      }
    }
  }

  /**
   * Sends requests to the server on a worker thread. Each batch is one POST to the server URL: for
   * each request its type and the length of what it wrote (two big-endian ints), then those bytes.
   * The answer holds, in the same order, each request's type, the length of its answer and the
   * answer. A request that could not reach the server is tried again a few times if it is
   * retryable.
   */
  public static class TaskDispatcher {
    private static final int ATTEMPTS = 3;
    private static final long BATCH_DELAY_MS = 50;
    private static TaskDispatcher instance;

    private final List<BaseRequest> queue = new ArrayList<BaseRequest>();
    private final List<ResponseListener> listeners = new CopyOnWriteArrayList<ResponseListener>();
    private Thread worker;
    private volatile boolean offline;
    private volatile long bytesRead;
    private volatile long bytesWritten;
    private volatile int requestCount;
    private volatile int errorCount;

    public static synchronized TaskDispatcher getInstance() {
      if (instance == null) {
        instance = new TaskDispatcher();
      }
      return instance;
    }

    public void addRequest(BaseRequest request) {
      synchronized (queue) {
        queue.add(request);
        queue.notifyAll();
        if (worker == null) {
          worker = new Thread(this::run, "TaskDispatcher");
          worker.setDaemon(true);
          worker.start();
        }
      }
    }

    public void submit(BaseRequest request) {
      addRequest(request);
    }

    public void submitRequest(BaseRequest request) {
      addRequest(request);
    }

    public void add(BaseRequest request) {
      addRequest(request);
    }

    public void enqueue(BaseRequest request) {
      addRequest(request);
    }

    public void register(BaseRequest request) {
      addRequest(request);
    }

    /** Drops the requests not sent yet. */
    public void cancelAll() {
      List<BaseRequest> dropped;
      synchronized (queue) {
        dropped = new ArrayList<BaseRequest>(queue);
        queue.clear();
      }
      for (BaseRequest request : dropped) {
        request.end(false);
        for (ResponseListener listener : listeners) {
          listener.onCancelled(request);
        }
      }
      for (ResponseListener listener : listeners) {
        listener.onReset();
      }
    }

    public void addListener(ResponseListener listener) {
      listeners.add(listener);
    }

    public void removeListener(ResponseListener listener) {
      listeners.remove(listener);
    }

    /** Whether the last batch could not reach the server. */
    public boolean isOffline() {
      return offline;
    }

    public long getBytesRead() {
      return bytesRead;
    }

    public long getBytesWritten() {
      return bytesWritten;
    }

    public int getRequestCount() {
      return requestCount;
    }

    public int getErrorCount() {
      return errorCount;
    }

    private void run() {
      while (true) {
        List<BaseRequest> batch;
        synchronized (queue) {
          while (queue.isEmpty()) {
            try {
              queue.wait();
            } catch (InterruptedException e) {
              return;
            }
          }
          if (!anyImmediate(queue)) {
            // Let the requests made together go in one batch.
            try {
              queue.wait(BATCH_DELAY_MS);
            } catch (InterruptedException e) {
              return;
            }
          }
          batch = new ArrayList<BaseRequest>(queue);
          queue.clear();
        }
        Collections.sort(batch, (a, b) -> b.getPriority() - a.getPriority());
        try {
          send(batch);
        } catch (RuntimeException e) {
          // A request that cannot be written or read fails with its batch; the dispatcher goes on.
          for (BaseRequest request : batch) {
            request.end(false);
          }
        }
        boolean idle;
        synchronized (queue) {
          idle = queue.isEmpty();
        }
        if (idle) {
          for (ResponseListener listener : listeners) {
            listener.onIdle();
          }
        }
      }
    }

    private void send(List<BaseRequest> batch) {
      for (ResponseListener listener : listeners) {
        listener.onStarted(null);
      }
      TaskError error = null;
      for (int attempt = 1; ; attempt++) {
        try {
          exchange(batch);
          offline = false;
          error = null;
          break;
        } catch (ServerStatusException e) {
          offline = false;
          error = new TaskError(e.status, false, e.getMessage());
        } catch (IOException e) {
          offline = true;
          boolean retry = attempt < ATTEMPTS && anyRetryable(batch);
          error = new TaskError(ERROR_NETWORK, retry, String.valueOf(e.getMessage()));
          if (retry) {
            reportError(batch, error);
            for (BaseRequest request : batch) {
              if (!request.isRetryable()) {
                request.end(false);
                for (ResponseListener listener : listeners) {
                  listener.onCancelled(request);
                }
              }
            }
            batch.removeIf(request -> !request.isRetryable());
            sleep(200L * attempt);
            continue;
          }
        }
        break;
      }
      if (error != null) {
        errorCount++;
        reportError(batch, error);
        for (BaseRequest request : batch) {
          request.end(false);
          for (ResponseListener listener : listeners) {
            listener.onCancelled(request);
          }
        }
      }
      for (ResponseListener listener : listeners) {
        listener.onFinished(error);
      }
    }

    private static boolean anyImmediate(List<BaseRequest> requests) {
      for (BaseRequest request : requests) {
        if (request.isImmediate()) {
          return true;
        }
      }
      return false;
    }

    private static boolean anyRetryable(List<BaseRequest> batch) {
      for (BaseRequest request : batch) {
        if (request.isRetryable()) {
          return true;
        }
      }
      return false;
    }

    private void reportError(List<BaseRequest> batch, TaskError error) {
      boolean silent = true;
      for (BaseRequest request : batch) {
        silent &= request.isSilent();
      }
      if (!silent) {
        for (ResponseListener listener : listeners) {
          listener.onError(error.errorCode, error.selfRecoverable, error.errorText);
        }
      }
    }

    private static void sleep(long millis) {
      try {
        Thread.sleep(millis);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }

    /** Sends a batch and hands each request its answer. */
    private void exchange(List<BaseRequest> batch) throws IOException {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(body);
      for (BaseRequest request : batch) {
        ByteArrayOutputStream one = new ByteArrayOutputStream();
        request.writeTo(new DataOutputStream(one));
        out.writeInt(request.getRequestType());
        out.writeInt(one.size());
        one.writeTo(out);
        for (ResponseListener listener : listeners) {
          listener.onRequestStarted(request);
        }
      }
      HttpURLConnection connection = (HttpURLConnection) new URL(getServerUrl()).openConnection();
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(30000);
      connection.setRequestProperty("Content-Type", "application/binary");
      Config config = Config.getInstance();
      String userAgent = config == null ? null : config.getUserAgentStore().getUserAgent();
      if (userAgent != null) {
        connection.setRequestProperty("User-Agent", userAgent);
      }
      try (OutputStream os = connection.getOutputStream()) {
        body.writeTo(os);
      }
      bytesWritten += body.size();
      requestCount += batch.size();
      int status = connection.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK) {
        connection.disconnect();
        throw new ServerStatusException(status, "server answered " + status);
      }
      DataInputStream in;
      try (InputStream is = connection.getInputStream()) {
        byte[] answer = is.readAllBytes();
        bytesRead += answer.length;
        in = new DataInputStream(new ByteArrayInputStream(answer));
      }
      for (BaseRequest request : batch) {
        boolean ok;
        try {
          int type = in.readInt();
          byte[] data = new byte[in.readInt()];
          in.readFully(data);
          ok = type == request.getRequestType()
              && request.readResponse(new DataInputStream(new ByteArrayInputStream(data)));
        } catch (IOException | RuntimeException e) {
          ok = false;
        }
        try {
          request.end(ok);
        } catch (RuntimeException e) {
          // The request's own callback failed; the other answers are still handed out.
        }
        if (ok) {
          for (ResponseListener listener : listeners) {
            listener.onComplete(request);
          }
        }
      }
    }

    private static class ServerStatusException extends IOException {
      final int status;

      ServerStatusException(int status, String message) {
        super(message);
        this.status = status;
      }
    }
  }
}
