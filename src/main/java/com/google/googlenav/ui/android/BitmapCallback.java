package com.google.googlenav.ui.android;

import android.graphics.Bitmap;

import geo.LatLng;

/**
 * Callback to receive a bitmap for an area given by two corners.
 */
public interface BitmapCallback {

  /**
   * Receives the bitmap for the given corners.
   */
  void onTileLoaded(LatLng seLatLng, LatLng nwLatLng, Bitmap img);

}
