package base;

import android.content.Context;

/**
 * A process-wide single instance that sets itself up on first use with a context and drops its
 * state when released, until it is used again.
 */
public abstract class ContextSingleton {
  private boolean initialized;

  public final synchronized void init(Context context) {
    if (!initialized) {
      initialized = true;
      onInit(context);
    }
  }

  public final synchronized void release() {
    if (initialized) {
      initialized = false;
      onRelease();
    }
  }

  protected abstract void onInit(Context context);

  protected abstract void onRelease();
}
