// Stand-in for the map renderer: the renderer's own my-location layer (getDisplayState). It keeps
// the styles, sizes and kind the app gives it; the plain renderer draws nothing for it.
package com.google.android.maps.dalrorio.vector;

public class DisplayState extends MapCamera {
  private LocationStyle dayStyle;
  private LocationStyle nightStyle;
  private float size;
  private ScaleMapper overlayType;

  public void setStyles(LocationStyle day, LocationStyle night) {
    dayStyle = day;
    nightStyle = night;
  }

  public void setDimensions(float size, int startPercent, int endPercent) {
    this.size = size;
  }

  public void setOverlayType(ScaleMapper type) {
    overlayType = type;
  }

  @Override
  public ScaleMapper getRenderType() {
    return overlayType;
  }
}
