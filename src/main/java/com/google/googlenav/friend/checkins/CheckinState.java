/*
 * Mutable record of one check-in: its proto, its location and its flags, all public fields that
 * callers set directly.
 */
package com.google.googlenav.friend.checkins;

import android.location.Location;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Stores the state of the checkin.
 */
public class CheckinState {
  public ProtoBuf proto;
  public Location location;

  public boolean hidden;
  public boolean home;
  public boolean flagged;
  public int segmentCount;
  public boolean stationary;
}
