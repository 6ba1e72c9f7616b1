// Stands in for the renderer's camera (with real math): whether the camera may report where it
// has come to rest (to its bC_2).
package com.google.android.maps.dalrorio.vector;

public interface bD_2 {
  boolean a();
}
