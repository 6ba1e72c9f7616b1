package com.google.googlenav;

/** Told when a block of data requested from the server has arrived (null when none came). */
public interface DataLoadListener {
  void onDataLoaded(String id, byte[] data);
}
