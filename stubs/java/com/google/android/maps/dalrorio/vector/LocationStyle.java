// Stand-in for the map renderer: how the my-location layer draws the position (day or night
// colours, the drawable of the marker).
package com.google.android.maps.dalrorio.vector;

public class LocationStyle {
  public final boolean dayMode;
  public final boolean dayColors;
  public final int drawable;

  LocationStyle(boolean dayMode, boolean dayColors, int drawable) {
    this.dayMode = dayMode;
    this.dayColors = dayColors;
    this.drawable = drawable;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    private boolean dayMode;
    private boolean dayColors;
    private int drawable;

    public Builder setDayMode(boolean dayMode) {
      this.dayMode = dayMode;
      return this;
    }

    public Builder useDayColors() {
      dayColors = true;
      return this;
    }

    public Builder useNightColors() {
      dayColors = false;
      return this;
    }

    public Builder setDrawable(int drawable) {
      this.drawable = drawable;
      return this;
    }

    public LocationStyle build() {
      return new LocationStyle(dayMode, dayColors, drawable);
    }
  }
}
