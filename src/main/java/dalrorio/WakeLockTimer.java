package dalrorio;

import android.os.Handler;
import android.os.PowerManager;

/**
 * Holds a wake lock for a while: start takes the lock and lets it go after the timeout, cancel
 * drops the pending let-go, stop lets the lock go at once.
 */
public class WakeLockTimer {
  private final PowerManager.WakeLock lock;
  private final Handler handler;
  private final Runnable expire = new Runnable() {
    @Override
    public void run() {
      stop();
    }
  };

  public WakeLockTimer(PowerManager.WakeLock lock, Handler handler) {
    this.lock = lock;
    this.handler = handler;
  }

  public void start(long timeoutMillis) {
    if (!lock.isHeld()) {
      lock.acquire();
    }
    handler.removeCallbacks(expire);
    handler.postDelayed(expire, timeoutMillis);
  }

  public void cancel() {
    handler.removeCallbacks(expire);
  }

  public void stop() {
    if (lock.isHeld()) {
      lock.release();
    }
  }
}
