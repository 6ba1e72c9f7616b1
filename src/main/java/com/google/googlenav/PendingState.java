package com.google.googlenav;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.DataInputs;
import com.google.googlenav.common.io.LocalStorage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Abstraction for pending state.
 */
public abstract class PendingState implements AsyncTasks.ResponseListener,
    DataLoadListener {

  /** Service name to fetch the data. */
  private final String name;

  /** Key used to locate the data in local storage. */
  private final String key;

  /** The encoded strings block. */
  private byte[] data;

  /** Whether this pending state has been cancelled. */
  private boolean cancelled;

  /** Guards waiting for the data. */
  private final Object lock;

  /** Used for local storage. */
  private final LocalStorage storage;

  /** Constructor. */
  public PendingState(String key, String name) {
    lock = new Object();
    storage = Config.getInstance().getLocalStorage();
    this.key = key;
    this.name = name;
  }

  /**
   * @param forceUpdateCheck whether to force to an update check from the server
   */
  public String[] load(boolean forceUpdateCheck) {
    if (!forceUpdateCheck) {
      data = readBlock();
    }
    if (data == null || forceUpdateCheck) {
      // Issue the request and wait for the response.
      data = null;
      // Reset on each fetch so that an earlier cancel() does not end this wait.
      cancelled = false;
      AsyncTasks.TaskDispatcher.getInstance().addRequest(
          new StringsFetchRequest(name, this));
      synchronized (lock) {
        // The loop re-checks after each wakeup. It exits once onDataLoaded stores data or cancel()
        // sets the flag.
        while (data == null && !cancelled) {
          try {
            // Blocks the calling thread until onDataLoaded or cancel() calls notifyAll.
            lock.wait();
          } catch (InterruptedException e) {
            // Keep waiting until the data arrives or the load is cancelled.
          }
        }
      }

      // A cancelled load returns null and leaves the stored block untouched.
      if (cancelled) {
        return null;
      }
      // Only fetched data is written back; data read from the cache is not rewritten.
      storeBlock(data);
    }
    DataInput in = DataInputs.fromBytes(data);
    try {
      return Config.readStrings(key, in, false);
    } catch (IOException ioe) {
      // Parse errors become unchecked exceptions tagged with the service name.
      throw new RuntimeException(name + ": " + ioe.getMessage());
    }
  }

  /**
   * Writes the block itself, then, once it is written, the service name in writeUTF form as the
   * version preference, which isStale compares against.
   */
  private void storeBlock(byte[] data) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    byte[] versionData;
    try {
      dos.writeUTF(name);
      versionData = baos.toByteArray();
      dos.close();
    } catch (IOException e) {
      throw new RuntimeException(name + ": " + e.getMessage());
    }
    int result = storage.writeBlock(data, "RemoteStringsBlock_" + key);

    if (result > 0) {
      storage.writePreference("RemoteStringsVersionPref_" + key, versionData);
      storage.flush();
    }
  }

  /**
   * Stale when no version preference exists or when it was stored under a different service name.
   */
  public boolean isStale() {
    boolean outdated = true;
    byte[] s = storage.readPreference("RemoteStringsVersionPref_" + key);
    if (s != null) {
      DataInputStream dis = new DataInputStream(new ByteArrayInputStream(s));
      String version;
      try {
        version = dis.readUTF();
        dis.close();
      } catch (IOException ioe) {
        throw new RuntimeException(name + ": " + ioe.getMessage());
      }
      if (version.equals(name)) {
        outdated = false;
      }
    }
    return outdated;
  }

  /**
   * The flag is set before notifying, so the waiting load sees it when it wakes.
   */
  protected void cancel() {
    cancelled = true;
    synchronized (lock) {
      lock.notifyAll();
    }
  }

  private byte[] readBlock() {
    return storage.readBlock("RemoteStringsBlock_" + key);
  }

  /** @see DataLoadListener#onDataLoaded(String, byte[]) */
  @Override
  public void onDataLoaded(String id, byte[] data) {
    // A null payload calls onFailed(6) and leaves data unset, so the woken load keeps waiting
    // until data arrives or cancel() runs.
    if (data != null) {
      this.data = data;
    } else {
      onFailed(6);
    }

    synchronized (lock) {
      lock.notifyAll();
    }
  }

  /** @see AsyncTasks.ResponseListener#onStarted(AsyncTasks.TaskError) */
  @Override
  public void onStarted(AsyncTasks.TaskError taskError) {
    // Do nothing.
  }

  /** @see AsyncTasks.ResponseListener#onFinished(AsyncTasks.TaskError) */
  @Override
  public void onFinished(AsyncTasks.TaskError taskError) {
    // Do nothing.
  }

  /** @see AsyncTasks.ResponseListener#onError(int, boolean, String) */
  @Override
  public void onError(int errorCode, boolean selfRecoverable, String errorText) {
    // A self-recoverable error with code 3 is ignored; every other error goes to onFailed.
    if (!(errorCode == 3 && selfRecoverable)) {
      onFailed(errorCode);
    }
  }

  /** @see AsyncTasks.ResponseListener#onIdle() */
  @Override
  public void onIdle() {
    // Do nothing.
  }

  /** Marks the state as failed to load. */
  protected abstract void onFailed(int errCode);
} // End of PendingState.
