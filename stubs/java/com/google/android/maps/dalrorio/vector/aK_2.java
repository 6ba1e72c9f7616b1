// Stand-in for the renderer: holds each thread's scratch points (b) for label placement.
package com.google.android.maps.dalrorio.vector;

import util.ScratchPoints;

public class aK_2 {
  public static final ThreadLocal b = new ThreadLocal() {
    @Override
    protected Object initialValue() {
      return new ScratchPoints();
    }
  };
}
