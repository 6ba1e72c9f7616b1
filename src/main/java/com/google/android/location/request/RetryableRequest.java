package com.google.android.location.request;

import com.google.android.location.net.Payload;
import com.google.googlenav.common.Config;

import java.io.IOException;
import java.io.InputStream;

/**
 * A request that can be retried.
 */
public abstract class RetryableRequest extends BaseRequest implements Payload {

  /** Invoked after a response to this request has been received. */
  public interface Listener {
    void onResponse(RetryableRequest request, StreamRequest response);

    void onError(RetryableRequest request, Exception error);
  }

  protected Listener listener;

  public synchronized Listener getListener() {
    return listener;
  }

  public synchronized void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * When the next retry should occur.
   */
  private long retrySoft;

  /**
   * The time by which the request must be sent.
   */
  private long retryDeadline;

  /**
   * The maximum age allowed for the request.
   */
  private long deadline;

  /**
   * Time at which the request was initialised for sending. Stored once and
   * reused after.
   */
  private long startTime;

  private String requestId;

  protected long timeout;

  /**
   * The number of retries left
   */
  protected int timesRemaining;

  private boolean secure;

  /** True when this request has started being processed. */
  private boolean started;

  /** Set if the request should be cancelled. */
  private boolean cancelled;

  /**
   * Creates a request with the default retry settings.
   */
  public RetryableRequest() {
    // Defaults are a 2 s first backoff and 4 retries, with -1 marking unset times.
    this.timeout = 2000;
    this.timesRemaining = 4;
    this.retrySoft = -1;
    this.retryDeadline = -1;
    this.startTime = -1;
    this.deadline = -1;
    this.started = false;
    this.cancelled = false;
    this.requestId = null;
  }

  public boolean isSecure() {
    return secure;
  }

  public void markSecure() {
    this.secure = true;
  }

  public void cancel() {
    this.cancelled = true;
  }

  /**
   * Returns whether this request has been cancelled.
   */
  public boolean isCancelled() {
    return cancelled;
  }

  /**
   * Whether this request can be retried at the given time. Includes a check for
   * whether the request has expired.
   */
  public synchronized boolean canRetryAt(long timeNow) {
    // A deadline of -1 means no age limit. Started at 1000 with deadline 20000, the request stays
    // retryable up to 21000 while retries remain.
    return (deadline == -1 || startTime + deadline >= timeNow)
        && timesRemaining > 0;
  }

  /**
   * Ensures that the retry deadline is always equal to or greater than the
   * retry soft value.
   */
  private void clampRetryDeadline() {
    this.retryDeadline = Math.max(this.retryDeadline, this.retrySoft);
  }

  /**
   * Schedules a normal retry for this request with a soft deadline, then forced
   * retry.
   *
   * @param now The current time.
   */
  public synchronized void scheduleRetry(long now) {
    // Each call uses the current timeout and then doubles it, so the defaults give soft retries 2
    // s, 4 s, then 8 s after each call. Secure requests are forced at the soft time; the others
    // within an hour.
    long dt = timeout;

    this.retrySoft = now + dt;
    if (secure) {
      retryDeadline = retrySoft;
    } else {
      retryDeadline = now + 60 * 60 * 1000L;
    }

    // Once the doubled timeout passes an hour, this raises the hard deadline to the soft time.
    clampRetryDeadline();

    timeout = dt * 2;
  }

  /**
   * Schedules the first retry for this request a few seconds from now.
   *
   * @param now The current time.
   */
  public synchronized void scheduleInitialRetry(long now) {
    // The first retry is soft at 3 s and forced at 5 s.
    long dt = 3 * 1000;
    long dt2 = 5 * 1000;

    this.retrySoft = now + dt;
    this.retryDeadline = now + dt2;
    clampRetryDeadline();
  }

  /**
   * Consumes one retry.
   */
  public synchronized void consumeRetry() {
    // The count may go below zero; canRetryAt treats any count not above zero as exhausted.
    timesRemaining--;
  }

  public long getRetrySoft() {
    return this.retrySoft;
  }

  public long getRetryDeadline() {
    return this.retryDeadline;
  }

  public synchronized void setRetriesLeft(int count) {
    this.timesRemaining = count;
  }

  public long getDeadline() {
    return this.deadline;
  }

  public String getRequestId() {
    return requestId;
  }

  /**
   * Reschedules a secure request retry for soon.
   * @param now The current time.
   */
  public void rescheduleSecure(long now) {
    if (!secure) {
      return;
    }

    // Uses the same 3 s and 5 s window as the initial retry, so no clamp is needed.
    long extra = 3 * 1000;
    long extra2 = 5 * 1000;
    this.retrySoft = now + extra;
    this.retryDeadline = now + extra2;
  }

  /**
   * Finishes initializing this request. Must be called before the request is
   * returned to the dispatcher.
   */
  public void initialize() {
    // The start time is set only once, so calling this again does not extend the age limit.
    if (startTime == -1) {
      startTime = Config.a().v().b();
    }

    // A secure request without an explicit deadline gets a 20 s maximum age, which canRetryAt
    // enforces.
    if (isSecure() && getDeadline() == -1) {
      deadline = 20 * 1000;
    }
  }

  /**
   * Test-and-set under the lock, so exactly one caller gets true.
   */
  public synchronized boolean tryMarkStarted() {
    if (!started) {
      started = true;
      return true;
    }

    return false;
  }

  public boolean isStarted() {
    return started;
  }

  @Override
  public String toString() {
    return "request[id=" + getType() + ",retrySoft=" + getRetrySoft() + ",retryDeadline="
        + getRetryDeadline() + ",sendCount=" + timesRemaining + ",secure=" + cancelled + ",now="
        + Config.a().v().b() + ",obj=" + super.toString() + "]";
  }

  /**
   * Reset so object can be re-used.
   */
  @Override
  public abstract void reset();

  /**
   * @see Payload#contentLength()
   */
  @Override
  public abstract int contentLength() throws IOException;

  /**
   * @see Payload#openContent()
   */
  @Override
  public abstract InputStream openContent() throws IOException;
}
