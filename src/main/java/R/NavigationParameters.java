/*
 * Copies a navigation-parameters protocol buffer into typed fields in one pass in the
 * package-private constructor, then exposes them through plain getters, so every getter returns
 * what was decoded at construction. Most values are taken as raw ints or booleans. A few are
 * rescaled on the way in: getScaledDouble reads millionths, getPowerScale computes a power of ten,
 * and field 27 is divided by 100. ParameterManager builds one instance from an empty message as
 * its starting value and another from field 3 of the cached file, or again from an empty message
 * when nothing is cached.
 */
package R;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.ClientParameters;

/**
 * Holds navigation parameters read from a ClientParameters protocol buffer,
 * such as the one in the local file "NavigationParameters.data".
 */
public final class NavigationParameters {

  private final boolean trafficEnabled;

  /**
   * Decoded from field 1 by getPowerScale: a raw 20 gives 10^-2 = 0.01, a raw 0 gives 1.0, and
   * negative raw values give results above 1.
   */
  private final double gridLatitude;

  /**
   * Field 2 in millionths, so a raw 1500000 becomes 1.5.
   */
  private final double gridLongitude;

  private final int rerouteDistance;

  private final int rerouteTime;

  private final int recalcDelay;

  private final int offRouteLimit;

  private final int speedLimitMargin;

  /**
   * Field 8, scaled by one millionth like gridLongitude.
   */
  private final double headingTolerance;

  private final int turnThreshold;

  private final int stepDistance; 

  private final int voiceStartDistance;

  private final int voiceRepeatDistance;

  private final int arrivalRadius;

  private final int maxZoom;

  /**
   * Taken from field 27, not field 15, in hundredths: a raw 125 gives 1.25f, computed in float
   * arithmetic.
   */
  private final float mapScale;

  private final int minZoom;

  private final int tileSize;

  private final int refreshInterval;

  /**
   * Field 19, scaled by one millionth.
   */
  private final double tiltFactor;

  private final int cacheSize;

  private final int retryCount;

  private final int timeoutSeconds;

  private final int pollInterval;

  private final int batchSize;

  private final int logLevel;

  private final int satelliteZoom;
  private final int bicyclingZoom;

  /**
   * Wraps field 29, or an empty server-config message when that field is absent, so this reference
   * is never null.
   */
  private final ServerConfig serverConfig;

  private final boolean simulationEnabled;

  /**
   * This field and the next two are read from fields 32 to 34 and, unlike the fields above, are
   * not declared final.
   */
  private int layerType;

  private boolean labelsVisible;

  private boolean compassEnabled;

  /**
   * Constructs a new set of navigation parameters from the specified protocol buffer.
   */
  NavigationParameters(ProtoBuf protoBuf) {
    // Fields are read in message-field order, except mapScale, which reads field 27 ahead of
    // fields 16 to 26.
    gridLatitude = getPowerScale(protoBuf, 1);
    gridLongitude = getScaledDouble(protoBuf, 2);
    rerouteDistance = protoBuf.getInt(3);
    rerouteTime = protoBuf.getInt(4);
    recalcDelay = protoBuf.getInt(5);
    offRouteLimit = protoBuf.getInt(6);
    speedLimitMargin = protoBuf.getInt(7);
    headingTolerance = getScaledDouble(protoBuf, 8);
    turnThreshold = protoBuf.getInt(9);
    stepDistance = protoBuf.getInt(10);
    voiceStartDistance = protoBuf.getInt(11);
    voiceRepeatDistance = protoBuf.getInt(12);
    arrivalRadius = protoBuf.getInt(13);
    maxZoom = protoBuf.getInt(14);
    mapScale = ((float) protoBuf.getInt(27)) * 0.01f;
    minZoom = protoBuf.getInt(16);
    tileSize = protoBuf.getInt(17);
    refreshInterval = protoBuf.getInt(18);
    tiltFactor = getScaledDouble(protoBuf, 19);
    cacheSize = protoBuf.getInt(20);
    retryCount = protoBuf.getInt(21);
    timeoutSeconds = protoBuf.getInt(22);
    pollInterval = protoBuf.getInt(23);
    batchSize = protoBuf.getInt(24);
    trafficEnabled = protoBuf.getBool(25);
    logLevel = protoBuf.getInt(26);
    
    satelliteZoom = protoBuf.getInt(28);
    bicyclingZoom = protoBuf.getInt(30);
    // Field 29 is optional; an empty message is used when it is absent.
    serverConfig = new ServerConfig(protoBuf.has(29) ?
        protoBuf.getProtoBuf(29) : new ProtoBuf(ClientParameters.SERVER_CONFIG));
    simulationEnabled = protoBuf.getBool(31);

    layerType = protoBuf.getInt(32);
    labelsVisible = protoBuf.getBool(33);
    compassEnabled = protoBuf.getBool(34);
  }

  public double getGridLatitude() {
    return gridLatitude;
  }

  public double getGridLongitude() {
    return gridLongitude;
  }

  public int getRerouteDistance() {
    return rerouteDistance;
  }

  public int getRerouteTime() {
    return rerouteTime;
  }

  public int getRecalcDelay() {
    return recalcDelay;
  }

  public int getOffRouteLimit() {
    return offRouteLimit;
  }

  public int getSpeedLimitMargin() {
    return speedLimitMargin;
  }

  public double getHeadingTolerance() {
    return headingTolerance;
  }

  public int getTurnThreshold() {
    return turnThreshold;
  }

  public int getStepDistance() {
    return stepDistance;
  }

  public int getVoiceStartDistance() {
    return voiceStartDistance;
  }

  public int getVoiceRepeatDistance() {
    return voiceRepeatDistance;
  }

  public int getArrivalRadius() {
    return arrivalRadius;
  }

  public int getMaxZoom() {
    return maxZoom;
  }

  /**
   * Returns the value of field 27 divided by 100.
   */
  public float getMapScale() {
    return mapScale;
  }

  public int getMinZoom() {
    return minZoom;
  }

  public int getTileSize() {
    return tileSize;
  }

  public int getRefreshInterval() {
    return refreshInterval;
  }

  public double getTiltFactor() {
    return tiltFactor;
  }

  public int getCacheSize() {
    return cacheSize;
  }
  
  public int getRetryCount() {
    return retryCount;
  }
  
  public int getTimeoutSeconds() {
    return timeoutSeconds;
  }
  
  public int getPollInterval() {
    return pollInterval;
  }
  
  public int getBatchSize() {
    return batchSize;
  }
  
  public boolean isTrafficEnabled() {
    return trafficEnabled;
  }

  public int getLogLevel() {
    return logLevel;
  }
  
  public int getSatelliteZoom() {
    return satelliteZoom;
  }
  
  public int getBicyclingZoom() {
    return bicyclingZoom;
  }
  
  public ServerConfig getServerConfig() {
    return serverConfig;
  }

  public boolean isSimulationEnabled() {
    return simulationEnabled;
  }

  /**
   * Converts a value in units of 1/1000000 into a floating point value.
   */
  private static final double getScaledDouble(ProtoBuf protoBuf, int fieldId) {
    // The int is widened to double before scaling, so a raw -2500000 yields -2.5.
    return ((double) protoBuf.getInt(fieldId)) * 1E-6;
  }

  /**
   * Returns 10 raised to the power of minus one tenth of the field value.
   */
  private static final double getPowerScale(ProtoBuf protoBuf, int fieldId) {
    // The exponent is the raw value negated and divided by ten: a raw 30 gives x = -3.0 and a
    // result of 0.001. Math.pow(10, x) is positive for any finite x.
    double x = ((double) protoBuf.getInt(fieldId)) * -0.1;
    return Math.pow(10, x);
  }
  
  public int getLayerType() {
    return layerType;
  }
  
  public boolean isLabelsVisible() {
    return labelsVisible;
  }
  
  public boolean isCompassEnabled() {
    return compassEnabled;
  }
}
