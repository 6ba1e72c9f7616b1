package app.location;

/**
 * Information from gps on whether it has a gps fix.
 *
 * @see GmmLocation
 */
class GpsFixInfo {
  /**
   * Creates a gps fix info.
   */
  GpsFixInfo() {
  }

  /**
   * Copy constructor.
   */
  GpsFixInfo(final GpsFixInfo gpsFixInfo) {
    // Copies by value, so later changes to either object stay separate.
    this.gpsFix = gpsFixInfo.gpsFix;
    this.gpsAccurate = gpsFixInfo.gpsAccurate;
    this.numSatInFix = gpsFixInfo.numSatInFix;
  }

  /**
   * {@code true} if gps has a fix.
   */
  boolean gpsFix;

  /**
   * {@code true} if the signal is accurate.
   */
  boolean gpsAccurate;

  /**
   * Number of gps satellites in fix, {@code -1} if unknown.
   */
  int numSatInFix = -1;

  @Override
  public boolean equals(final Object object) {
    boolean ret = false;
    if (object instanceof GpsFixInfo) {
      GpsFixInfo rhs = (GpsFixInfo) object;
      // gpsAccurate is compared only when there is a fix, so two fixless infos that differ only in
      // accuracy are equal.
      ret = gpsFix == rhs.gpsFix
          && (!gpsFix || gpsAccurate == rhs.gpsAccurate)
          && numSatInFix == rhs.numSatInFix;
    } else {
      ret = false;
    }
    return ret;
  }
}
