// Stands in for the renderer's camera (with real math): told when a gesture starts to move the
// camera, with what moves and the screen point it moves about.
package com.google.android.maps.dalrorio.vector;

public interface bm_2 {
  void a(boolean panning, boolean zooming, boolean rotating, int x, int y);
}
