package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import geo.LatLng;

/** A place a user saved under a name: the name, a second text (its address) and where it is. */
public class NamedPlace {
  /** Where a saved place is: 1 latitude E6, 2 longitude E6. */
  public static final ProtoBufType LOCATION = new ProtoBufType()
      .addElement(0x215, 1, null)
      .addElement(0x215, 2, null);

  public final String name;
  public final String address;
  public final LatLng location;

  public NamedPlace(String name, String address, LatLng location) {
    this.name = name;
    this.address = address;
    this.location = location;
  }

  /** The place of a LOCATION message (null for none) with its two texts. */
  public static NamedPlace fromProto(ProtoBuf location, String name, String address) {
    LatLng point = location == null || !location.has(1) || !location.has(2)
        ? null : new LatLng(location.getInt(1), location.getInt(2));
    return new NamedPlace(name, address, point);
  }
}
