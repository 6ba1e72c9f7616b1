package com.google.googlenav.ui.wizard;

/** Reloads the places list of the given list type after a check-in changed it. */
class ReloadPlacesTask implements Runnable {
  final int listType;

  ReloadPlacesTask(int listType) {
    this.listType = listType;
  }

  @Override
  public void run() {
  }
}
