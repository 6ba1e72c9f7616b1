/*
 * Forwards every ReportSink call to a wrapped sink by posting it to a Handler, so the wrapped sink
 * runs on the handler's thread rather than on the caller's. Each forwarding method takes one count
 * of a shared, reference-counted partial wake lock before posting, and the posted task releases
 * that count after the wrapped call returns, which keeps the CPU awake while work is queued.
 * Posted tasks on one handler run one at a time in the order they were posted, so the wrapped sink
 * sees calls in the order they were made. Arguments are captured by reference, so the wrapped sink
 * receives the same object instances the caller passed.
 */
package com.google.android.location.os.real;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import com.google.android.location.reporting.CollectorSample;
import com.google.android.location.reporting.ReportSink;
import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * A listener wrapper that sends messages to the listener asynchronously, using a looper/handler.
 */
class AsyncCollectorListener implements ReportSink {

  /**
   * The Looper behind this handler is the thread on which every forwarded call to the listener
   * runs.
   */
  private Handler handler;

  private ReportSink listener;

  /**
   * A single lock shared by all forwarding methods; with two events queued its count is 2, drops
   * to 1 after the first runs, and the lock is let go only when the second task releases it to 0.
   */
  private final PowerManager.WakeLock wakeLock;

  AsyncCollectorListener(Handler handler, ReportSink listener, Context context) {
    this.handler = handler;
    this.listener = listener;
    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    wakeLock = powerManager.newWakeLock(
        PowerManager.PARTIAL_WAKE_LOCK, "AsyncCollectorListener");
    // Reference counting lets each release undo only its own acquire; without it, the first
    // finished task would drop the lock while later posts were still queued.
    wakeLock.setReferenceCounted(true);
  }

  @Override
  public void onProtoEvent(final String name, final int id, final ProtoBuf event) {
    // Acquiring before posting covers the gap between this call returning and the handler running
    // the task, so the device cannot sleep in between.
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.onProtoEvent(name, id, event);
        // Releases the count taken by the caller above; each task releases exactly once, keeping
        // acquires and releases balanced.
        wakeLock.release();
      }
    });
  }

  @Override
  public void onStringEvent(final String name, final int id, final String value) {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.onStringEvent(name, id, value);
        wakeLock.release();
      }
    });
  }

  @Override
  public void flush() {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.flush();
        wakeLock.release();
      }
    });
  }

  @Override
  public void onIntEvent(final int eventId, final String stringPayload) {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.onIntEvent(eventId, stringPayload);
        wakeLock.release();
      }
    });
  }

  @Override
  public void onIntStringEvent(final int message, final String key, final String value) {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.onIntStringEvent(message, key, value);
        wakeLock.release();
      }
    });
  }

  /**
   * Like every method here, returns at once after queuing; the sample reaches the listener later
   * on the handler thread.
   */
  @Override
  public void onSample(final CollectorSample sample) {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.onSample(sample);
        wakeLock.release();
      }
    });
  }

  @Override
  public void onMessage(final String message) {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.onMessage(message);
        wakeLock.release();
      }
    });
  }

  @Override
  public void onProto(final ProtoBuf proto) {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.onProto(proto);
        wakeLock.release();
      }
    });
  }

  @Override
  public void onStatus(final int status) {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.onStatus(status);
        wakeLock.release();
      }
    });
  }

  /**
   * Lifecycle calls such as stop are queued behind any events already posted, so those events are
   * still delivered before the listener sees stop.
   */
  @Override
  public void stop() {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.stop();
        wakeLock.release();
      }
    });
  }

  @Override
  public void reset() {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.reset();
        wakeLock.release();
      }
    });
  }

  @Override
  public void close() {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.close();
        wakeLock.release();
      }
    });
  }

  @Override
  public void resume() {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.resume();
        wakeLock.release();
      }
    });
  }

  @Override
  public void pause() {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.pause();
        wakeLock.release();
      }
    });
  }

  @Override
  public void start() {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.start();
        wakeLock.release();
      }
    });
  }

  @Override
  public void sync() {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.sync();
        wakeLock.release();
      }
    });
  }

  @Override
  public void begin() {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.begin();
        wakeLock.release();
      }
    });
  }

  /**
   * Both flags are copied into the task as values at call time.
   */
  @Override
  public void configure(final boolean missingBypassPermission, final boolean bypassAllowed) {
    wakeLock.acquire();
    handler.post(new Runnable() {
      @Override
      public void run() {
        listener.configure(missingBypassPermission, bypassAllowed);
        wakeLock.release();
      }
    });
  }
}
