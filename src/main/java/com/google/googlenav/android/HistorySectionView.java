package com.google.googlenav.android;

/**
 * Posted to the UI thread by IntentHandler.waitForUiIdle: once the UI thread gets to it, it wakes
 * the waiting thread, which checks the loading panel again.
 */
class HistorySectionView implements Runnable {
  final IntentHandler owner;
  private final Object monitor;

  HistorySectionView(IntentHandler owner, Object monitor) {
    this.owner = owner;
    this.monitor = monitor;
  }

  @Override
  public void run() {
    synchronized (monitor) {
      monitor.notifyAll();
    }
  }
}
