package com.google.android.location.request;

/**
 * A message of the location server's protocol: its type and the version of its header.
 */
public abstract class BaseRequest {
  private int type;
  private int headerVersion;

  public synchronized int getType() {
    return type;
  }

  public synchronized void setType(int type) {
    this.type = type;
  }

  /** Sets the version written at the head of the message's header. */
  public synchronized void setFlags2(int headerVersion) {
    this.headerVersion = headerVersion;
  }

  public synchronized int getHeaderVersion() {
    return headerVersion;
  }

  /** Drops encoded state, so the message is encoded again when next sent. */
  public void reset() {
  }
}
