/*
 * Start and stop notifications; AbstractMapLayer stores one through setListener.
 */
package com.google.googlenav.ui;

public interface LifecycleCallback {

  void onStart();
  
  void onStop();
}
