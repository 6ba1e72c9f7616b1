package com.google.googlenav.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Starts other activities from the app's main activity and hands their results to the listener
 * that asked, by request code.
 */
public class AndroidLauncher {
  private static final AndroidLauncher instance = new AndroidLauncher();

  private final SparseArray<ItemClickListener> pending = new SparseArray<>();

  public static AndroidLauncher getInstance() {
    return instance;
  }

  /** Starts the activity from the main activity, or as a new task when none runs. */
  public void startActivity(Intent intent) {
    Context context = AndroidContext.getInstance().getActivityContext();
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /** Starts the activity from the main activity; its result goes to the listener. */
  public synchronized void startActivityForResult(Intent intent, ItemClickListener listener) {
    Activity activity = AndroidContext.getInstance().getActivity();
    pending.put(listener.getRequestCode(), listener);
    activity.startActivityForResult(intent, listener.getRequestCode());
  }

  /** Called by the main activity with each result; false when no listener waits for the code. */
  public synchronized boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    ItemClickListener listener = pending.get(requestCode);
    if (listener == null) {
      return false;
    }
    pending.remove(requestCode);
    listener.onActivityResult(requestCode, resultCode, data);
    return true;
  }
}
