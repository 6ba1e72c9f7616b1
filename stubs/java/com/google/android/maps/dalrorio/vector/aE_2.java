// Stands in for the renderer's camera (with real math): told after each camera move, with the new
// position and the tiles (mapdata.DownloadJob) that the view then needs.
package com.google.android.maps.dalrorio.vector;

import camera.CameraPosition;

import java.util.List;

public interface aE_2 {
  void a(CameraPosition position, List tilesToPrefetch);
}
