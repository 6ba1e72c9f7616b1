/*
 * Pairs a point list with per-point colors; colors may be null.
 */
package com.google.android.maps.dalrorio.vector;

class PolylineChunk
{
  geo.PointList mesh;
  int[] colors;

  PolylineChunk(geo.PointList paramPointList, int[] paramArrayOfInt)
  {
    this.mesh = paramPointList;
    this.colors = paramArrayOfInt;
  }
}
