// Stand-in for the GL renderer: sets the GL model-view matrix for drawing a box of the world.
package com.google.android.maps.dalrorio.vector;

import camera.ViewState;
import geo.GeoPoint;
import glstate.GlContext;

public final class MatrixSetup {
  private MatrixSetup() {
  }

  public static void apply(GlContext context, ViewState view, GeoPoint origin, int size) {
  }
}
