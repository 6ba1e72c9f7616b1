/*
 * Starts the MapContext's initialization under the name "ParameterManager", using the activity
 * held by the posting runnable.
 */
package com.google.googlenav.android;

class ParameterInitRunnable implements Runnable {

  final PostToHandlerRunnable outer;

  ParameterInitRunnable(PostToHandlerRunnable outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    MapContext.startInit(outer.activity,
        "ParameterManager");
  }
}
