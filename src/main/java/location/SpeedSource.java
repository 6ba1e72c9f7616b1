package location;

/** Told about the user's location: once it is first known, and as it changes. */
public interface SpeedSource {
  void onLocationReady();

  void onLocationChanged(boolean isNetworkPoint, boolean searchReq, boolean isForMyLocation,
      int networkPointCount, int satelliteCount);
}
