// Stand-in for the GL renderer: the draw pass under way and the map type it draws.
package com.google.android.maps.dalrorio.vector;

public class RenderParams {
  private final DrawMode mapType;
  private final int pass;

  public RenderParams(DrawMode mapType, int pass) {
    this.mapType = mapType;
    this.pass = pass;
  }

  public DrawMode getMapType() {
    return mapType;
  }

  public int getPass() {
    return pass;
  }
}
