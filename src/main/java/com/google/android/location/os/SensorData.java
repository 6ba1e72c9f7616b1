package com.google.android.location.os;

/** The server's settings of the collectors. */
public class SensorData {
  private final boolean collectionEnabled;
  private final boolean forcedCollection;
  private final int maxRandomWaitMillis;
  private final int claimId;

  public SensorData(boolean collectionEnabled, boolean forcedCollection, int maxRandomWaitMillis,
      int claimId) {
    this.collectionEnabled = collectionEnabled;
    this.forcedCollection = forcedCollection;
    this.maxRandomWaitMillis = maxRandomWaitMillis;
    this.claimId = claimId;
  }

  public boolean isCollectionEnabled() {
    return collectionEnabled;
  }

  /** Whether fixes are collected whenever they come, without the rest interval. */
  public boolean isForcedCollection() {
    return forcedCollection;
  }

  /** The longest random wait before a scheduled burst. */
  public int maxRandomWaitMillis() {
    return maxRandomWaitMillis;
  }

  /** The claim the burst scheduler holds while it waits for an activity. */
  public int getClaimId() {
    return claimId;
  }
}
