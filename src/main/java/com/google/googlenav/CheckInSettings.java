package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * A change of a checked-in place's settings: the place (its PLACE_REF data) set in the field of
 * the choice made: notified of, silent, shared or not shared. Fields left null are not sent.
 */
public class CheckInSettings {
  public ProtoBuf notifyPlace;
  public ProtoBuf silentPlace;
  public ProtoBuf sharedPlace;
  public ProtoBuf unsharedPlace;
}
