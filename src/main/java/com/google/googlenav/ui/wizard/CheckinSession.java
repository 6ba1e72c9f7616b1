package com.google.googlenav.ui.wizard;

/** One run of the check-in wizard; closed when its step hides. */
public class CheckinSession {
  private boolean closed;

  public void close() {
    closed = true;
  }

  public boolean isClosed() {
    return closed;
  }
}
