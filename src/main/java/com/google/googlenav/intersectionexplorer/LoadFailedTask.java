/*
 * Posted to the UI thread by IntersectionExplorer.showLoadFailed to speak a fixed loading-failed
 * message.
 */
package com.google.googlenav.intersectionexplorer;

class LoadFailedTask implements Runnable {
  final IntersectionExplorer explorer;

  LoadFailedTask(IntersectionExplorer explorer) {
    this.explorer = explorer;
  }

  public void run() {
    explorer.speak("Loading failed");
  }
}
