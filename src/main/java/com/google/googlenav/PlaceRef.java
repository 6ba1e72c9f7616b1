package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import geo.LatLng;

/**
 * A reference to a place or a contact's place, as a PLACE_REF message: the origin of a search, a
 * check-in place, a friend's shared place. Its decoded fields are read again by refresh().
 */
public class PlaceRef {

  // PLACE_REF fields.
  public static final int CID = 1;
  public static final int TITLE = 2;
  public static final int LAT_E6 = 3;
  public static final int LNG_E6 = 4;
  public static final int ADDRESS = 5;
  public static final int LOCALITY = 6;
  public static final int LABEL = 7;
  public static final int CONTACT = 8;
  public static final int CONTACT_TYPE = 9;
  public static final int SHARING = 10;
  public static final int NOTIFYING = 11;
  public static final int CHECKIN_ALLOWED = 12;

  /** LABEL value of the user's home place. */
  public static final int LABEL_HOME = 1;

  public static final ProtoBufType PLACE_REF = new ProtoBufType()
      .addElement(0x224, CID, null)
      .addElement(0x224, TITLE, null)
      .addElement(0x215, LAT_E6, null)
      .addElement(0x215, LNG_E6, null)
      .addElement(0x224, ADDRESS, null)
      .addElement(0x224, LOCALITY, null)
      .addElement(0x215, LABEL, null)
      .addElement(0x224, CONTACT, null)
      .addElement(0x215, CONTACT_TYPE, null)
      .addElement(0x218, SHARING, null)
      .addElement(0x218, NOTIFYING, null)
      .addElement(0x218, CHECKIN_ALLOWED, null);

  private final ProtoBuf data;
  private String title;
  private LatLng location;

  public PlaceRef(ProtoBuf data) {
    this.data = data;
    refresh();
  }

  /** Decodes the title and location from the data again, after the data changed. */
  public void refresh() {
    title = text(TITLE);
    location = data.has(LAT_E6) && data.has(LNG_E6)
        ? new LatLng(data.getInt(LAT_E6), data.getInt(LNG_E6)) : null;
  }

  private String text(int field) {
    return data.has(field) ? data.getString(field) : null;
  }

  private boolean bool(int field) {
    return data.has(field) && data.getBool(field);
  }

  public ProtoBuf getData() {
    return data;
  }

  public ProtoBuf toProtoBuf() {
    return data;
  }

  public String getCid() {
    return text(CID);
  }

  public String getTitle() {
    return title;
  }

  public String getName() {
    return title;
  }

  public LatLng getLocation() {
    return location;
  }

  public String getAddress() {
    return text(ADDRESS);
  }

  public String getLocality() {
    return text(LOCALITY);
  }

  public String getContact() {
    return text(CONTACT);
  }

  public int getContactType() {
    return data.has(CONTACT_TYPE) ? data.getInt(CONTACT_TYPE) : 0;
  }

  public boolean isSharing() {
    return bool(SHARING);
  }

  public boolean isNotifying() {
    return bool(NOTIFYING);
  }

  public boolean isCheckInAllowed() {
    return bool(CHECKIN_ALLOWED);
  }

  public boolean isHome() {
    return data.has(LABEL) && data.getInt(LABEL) == LABEL_HOME;
  }

  /** A home place still needs its home label when it has none. */
  public boolean requiresLabel() {
    return !isHome();
  }

  /** A home place needs an address before it can be used. */
  public boolean requiresAddress() {
    return getAddress() == null;
  }
}
