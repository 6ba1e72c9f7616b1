/*
 * Wraps one RECORD message, the ProtoBuf the server sends for a place, and answers nearly every
 * getter from it through the text, number, flag and count helpers, which give null, a default,
 * false or 0 when the message or the field is missing. A record comes either from a received
 * message (fromProto, parse, readFrom) or from a location, title, address lines and phone
 * assembled into a fresh message. The FLAGS integer packs the boolean properties, one bit per
 * constant, decoded by flag. Session state such as the index, the submitted mark, the sub-places,
 * the item list and the state bits lives in plain fields and is never written into the message. A
 * static slot holds the signed-in user's own record.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import geo.LatLng;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A place on the map: a search result, a placemark, a layer item or the user's own entry. Its
 * data is a RECORD message, as the server sends it in search and layer answers.
 */
public class FriendRecord implements MapItem, LayerItem {

  // RECORD fields.
  public static final int ID = 1;
  /**
   * Tags of the RECORD message; each is registered with its wire kind in the static block below,
   * and the getters read fields by these numbers.
   */
  public static final int TITLE = 2;
  public static final int LAT_E6 = 3;
  public static final int LNG_E6 = 4;
  public static final int ADDRESS_LINE = 5;
  public static final int PHONE = 6;
  public static final int CATEGORY = 7;
  public static final int SNIPPET = 8;
  public static final int WEBSITE = 9;
  public static final int KIND = 10;
  public static final int REVIEW_COUNT = 11;
  public static final int OFFER = 12;
  public static final int SUBTITLE = 13;
  public static final int STREET_VIEW = 14;
  public static final int FLAGS = 15;
  public static final int TIMESTAMP = 16;
  public static final int FEATURE_KEY = 17;
  public static final int SOURCE = 18;
  public static final int PHOTO_URL = 19;
  public static final int ENTRY = 20;
  public static final int VENUE = 21;
  public static final int LABEL = 22;
  public static final int TRANSIT_LINE = 23;
  public static final int CONTACT = 24;
  public static final int ICON_KEY = 25;
  public static final int SHORT_TITLE = 26;
  public static final int LIVE_COUNT = 27;
  public static final int CARD_COUNT = 28;
  public static final int LAYER_COUNT = 29;
  public static final int WEBSITE_TARGET = 30;
  public static final int ADDITIONAL_INFO = 31;
  public static final int LAYER_ID = 32;
  public static final int VERSION = 33;
  /** The building's floors (an indoor place), FLOOR_TYPE groups. */
  public static final int FLOOR = 34;
  /** The place's rating (stars), GUESS: the list rows' star prefix reads it. */
  public static final int RATING = 35;
  /** A profile's saved places, a ProtoTypes.PLACE_LIST message (read with getProtoField). */
  public static final int SAVED_PLACES = 75;

  // FLAGS bits.
  public static final int MARKED = 1;
  /**
   * FLAGS bits, each a distinct power of two tested by flag; for example FLAGS 4104 is 4096 plus
   * 8, so getPhone reports a mobile number and isLayer is true.
   */
  public static final int EXCLUDED = 2;
  public static final int HIDDEN = 4;
  public static final int LAYER = 8;
  public static final int SPONSORED = 16;
  public static final int TEMPORARY = 32;
  public static final int PRIVATE = 64;
  public static final int LISTED = 128;
  public static final int HIGHLIGHTED = 256;
  public static final int USER_REVIEW = 512;
  public static final int LIVE = 1024;
  public static final int BASIC = 2048;
  public static final int MOBILE_PHONE = 4096;
  public static final int BLOCKED = 8192;
  public static final int OPTIONS = 16384;
  public static final int TABS = 32768;

  /**
   * An offer message with fields 1 and 12, declared like the record's string fields; getOffer
   * hands out these groups whole.
   */
  public static final ProtoBufType OFFER_TYPE = new ProtoBufType()
      .addElement(0x224, 1, null)
      .addElement(0x224, 12, null);

  /**
   * One transit line, keyed by TransitLine's constants; getTransitInfo wraps the record once at
   * least one such group is present.
   */
  public static final ProtoBufType TRANSIT_LINE_TYPE = new ProtoBufType()
      .addElement(0x224, TransitLine.NAME, null)
      .addElement(0x224, TransitLine.VEHICLE, null)
      .addElement(0x224, TransitLine.ROUTE, null)
      .addElement(0x218, TransitLine.GOING_WEST, null)
      .addElement(0x218, TransitLine.FULL_NAME, null);

  /** A floor: 1 level id, 2 the map feature id of its outline, 3 the outline (lat, lng E6 pairs). */
  public static final ProtoBufType FLOOR_TYPE = new ProtoBufType()
      .addElement(0x224, 1, null)
      .addElement(0x224, 2, null)
      .addElement(0x415, 3, null);

  /**
   * Created empty and filled in the static block because VENUE nests RECORD itself, and a field
   * cannot name itself in its own initializer; the type is complete once the class is initialized.
   */
  public static final ProtoBufType RECORD = new ProtoBufType();

  static {
    // A venue is a whole nested record, which getVenues wraps as a FriendRecord; OFFER,
    // TRANSIT_LINE and FLOOR nest the smaller types above, while ENTRY and CONTACT groups are
    // added with no type of their own.
    RECORD.addElement(0x224, ID, null)
        .addElement(0x224, TITLE, null)
        .addElement(0x215, LAT_E6, null)
        .addElement(0x215, LNG_E6, null)
        .addElement(0x424, ADDRESS_LINE, null)
        .addElement(0x224, PHONE, null)
        .addElement(0x224, CATEGORY, null)
        .addElement(0x224, SNIPPET, null)
        .addElement(0x224, WEBSITE, null)
        .addElement(0x215, KIND, null)
        .addElement(0x215, REVIEW_COUNT, null)
        .addElement(0x41b, OFFER, OFFER_TYPE)
        .addElement(0x224, SUBTITLE, null)
        .addElement(0x224, STREET_VIEW, null)
        .addElement(0x215, FLAGS, null)
        .addElement(0x213, TIMESTAMP, null)
        .addElement(0x224, FEATURE_KEY, null)
        .addElement(0x224, SOURCE, null)
        .addElement(0x424, PHOTO_URL, null)
        .addElement(0x41b, ENTRY, null)
        .addElement(0x41b, VENUE, RECORD)
        .addElement(0x424, LABEL, null)
        .addElement(0x41b, TRANSIT_LINE, TRANSIT_LINE_TYPE)
        .addElement(0x21b, CONTACT, null)
        .addElement(0x224, ICON_KEY, null)
        .addElement(0x224, SHORT_TITLE, null)
        .addElement(0x215, LIVE_COUNT, null)
        .addElement(0x215, CARD_COUNT, null)
        .addElement(0x215, LAYER_COUNT, null)
        .addElement(0x224, WEBSITE_TARGET, null)
        .addElement(0x224, ADDITIONAL_INFO, null)
        .addElement(0x224, LAYER_ID, null)
        .addElement(0x215, VERSION, null)
        .addElement(0x41b, FLOOR, FLOOR_TYPE)
        .addElement(0x215, RATING, null)
        .addElement(0x223, SAVED_PLACES, null);
  }

  /**
   * Shared by every caller and null until setSelf runs; it is a plain static field with no
   * locking.
   */
  private static FriendRecord self;

  /**
   * The message every getter reads; it may be null for a record built from a null message, and the
   * helpers then answer as for an unset field.
   */
  private final ProtoBuf proto;
  /**
   * 0 for records built from a message, otherwise the byte the caller passed; it is not stored in
   * the message.
   */
  private final byte type;
  private boolean inSitu;
  private boolean refresh;
  private boolean submitted;
  private int index;
  /** An edited place the server must confirm before it is chosen; dirty: changed since stored. */
  private boolean needsConfirmation;
  private boolean dirty;
  /**
   * Null until setPlaces runs; getPlaces and getSubItems both return this same list.
   */
  private List places;
  /**
   * One list per record object, returned by both getPhotoUpload and getItemList, so photos picked
   * through one are seen through the other.
   */
  private final ItemList itemList = new ItemList();

  public FriendRecord(ProtoBuf proto) {
    this.proto = proto;
    this.type = 0;
  }

  public FriendRecord(LatLng location, String title, byte type) {
    this(location, title, null, null, null, type);
  }

  public FriendRecord(LatLng location, String title, String addressLine1, String addressLine2,
      String phone, byte type) {
    proto = new ProtoBuf(RECORD);
    if (location != null) {
      proto.setInt(LAT_E6, location.getLatitudeE6());
      proto.setInt(LNG_E6, location.getLongitudeE6());
    }
    proto.setString(TITLE, title);
    if (addressLine1 != null) {
      proto.addString(ADDRESS_LINE, addressLine1);
    }
    if (addressLine2 != null) {
      proto.addString(ADDRESS_LINE, addressLine2);
    }
    proto.setString(PHONE, phone);
    this.type = type;
  }

  public static FriendRecord fromProto(ProtoBuf proto) {
    return new FriendRecord(proto);
  }

  public static FriendRecord parse(ProtoBuf proto) {
    return new FriendRecord(proto);
  }

  /** Reads a RECORD written with its size first, as outputWithSizeTo writes it. */
  public static FriendRecord readFrom(DataInput in) throws IOException {
    // The leading int is the message's byte length; readFully blocks until that many bytes arrive
    // or throws EOFException, and a negative length throws NegativeArraySizeException.
    byte[] data = new byte[in.readInt()];
    in.readFully(data);
    return new FriendRecord(new ProtoBuf(RECORD).parse(data));
  }

  /** The signed-in user's own entry, set when the user's profile is loaded. */
  public static FriendRecord getSelf() {
    return self;
  }

  public static void setSelf(FriendRecord record) {
    self = record;
  }

  public ProtoBuf getProto() {
    return proto;
  }

  /**
   * Checks presence first, so an unset field reads as null rather than as whatever default the
   * message would give.
   */
  String text(int field) {
    return proto != null && proto.has(field) ? proto.getString(field) : null;
  }

  int number(int field, int otherwise) {
    return proto != null && proto.has(field) ? proto.getInt(field) : otherwise;
  }

  /**
   * An unset FLAGS reads as 0, so every bit is false; with FLAGS 9 (1 plus 8) isMarked and isLayer
   * are true and the rest false.
   */
  private boolean flag(int bit) {
    return (number(FLAGS, 0) & bit) != 0;
  }

  /**
   * Returns 0 without a message, so loops bounded by it run no times.
   */
  private int count(int field) {
    return proto == null ? 0 : proto.getCount(field);
  }

  public String getId() {
    return text(ID);
  }

  public String getFeatureId() {
    return getId();
  }

  public String getTitle() {
    return text(TITLE);
  }

  /**
   * Never null: an untitled record gives the empty string, which getDisplayName and getPrimaryName
   * also return.
   */
  public String getName() {
    String title = getTitle();
    return title == null ? "" : title;
  }

  public String getDisplayName() {
    return getName();
  }

  public String getPrimaryName() {
    return getName();
  }

  /**
   * Falls back to the full title, and to null when neither is set.
   */
  public String getShortTitle() {
    String shortTitle = text(SHORT_TITLE);
    return shortTitle != null ? shortTitle : getTitle();
  }

  public String getSubtitle() {
    return text(SUBTITLE);
  }

  public String getSecondaryName() {
    return getSubtitle();
  }

  public String getSecondaryText() {
    return getSubtitle();
  }

  public String getSubText() {
    return getSubtitle();
  }

  public String getCategory() {
    return text(CATEGORY);
  }

  public String getSnippet() {
    return text(SNIPPET);
  }

  public String getSource() {
    return text(SOURCE);
  }

  public String getFeatureKey() {
    return text(FEATURE_KEY);
  }

  public String getIconKey() {
    return text(ICON_KEY);
  }

  public String getAdditionalInfo() {
    return text(ADDITIONAL_INFO);
  }

  private String addressLine(int i) {
    return count(ADDRESS_LINE) > i ? proto.getString(ADDRESS_LINE, i) : null;
  }

  public String getAddressTitle() {
    return addressLine(0);
  }

  public String getStreetAddress() {
    return addressLine(0);
  }

  public String getAddressLine() {
    return addressLine(1);
  }

  /** The address lines joined, on one line or on several. */
  public String getAddress(boolean multiLine) {
    // Lines A and B give "A, B", or A and B on two lines when multiLine is set; a record with no
    // lines gives null, not an empty string.
    StringBuilder address = new StringBuilder();
    for (int i = 0; i < count(ADDRESS_LINE); i++) {
      if (i > 0) {
        address.append(multiLine ? "\n" : ", ");
      }
      address.append(proto.getString(ADDRESS_LINE, i));
    }
    return address.length() == 0 ? null : address.toString();
  }

  public String getPhoneNumber() {
    return text(PHONE);
  }

  public Phone getPhone() {
    // Built anew on each call; the mobile mark comes from the MOBILE_PHONE bit, not from the
    // number itself.
    return new Phone(getPhoneNumber(), flag(MOBILE_PHONE));
  }

  /** The index of the phone number among the record's numbers, or -1 with none. */
  public int getPhoneId() {
    // The record holds at most one PHONE value, so the answer is 0 or -1.
    return getPhoneNumber() == null ? -1 : 0;
  }

  public String getWebsiteUrl() {
    return text(WEBSITE);
  }

  public boolean hasWebsiteTarget() {
    return text(WEBSITE_TARGET) != null;
  }

  public String getWebsiteTarget() {
    return text(WEBSITE_TARGET);
  }

  public LatLng getLocation() {
    // Both coordinates must be present; a record with only one of them has no location, and
    // hasDistance is then false.
    if (proto == null || !proto.has(LAT_E6) || !proto.has(LNG_E6)) {
      return null;
    }
    return new LatLng(proto.getInt(LAT_E6), proto.getInt(LNG_E6));
  }

  public LatLng getLatLng() {
    return getLocation();
  }

  public LatLng getPoint() {
    return getLocation();
  }

  public int getType() {
    return type;
  }

  public int getKind() {
    return number(KIND, 0);
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public long getTimestamp() {
    // -1 stands for no timestamp, which hasUpdateNote tests for.
    return proto != null && proto.has(TIMESTAMP) ? proto.getLong(TIMESTAMP) : -1;
  }

  /** The place's rating; 0 when it has none. */
  public int getRating() {
    return number(RATING, 0);
  }

  /**
   * The details of the place's list row: its category as label (an unnamed place: its street),
   * its address (full: all lines on one line; short: the first), and its distance
   * from the map's centre (the reference point of the bubbles). They are read from the record
   * each time, whatever the flag.
   */
  public PlaceDetails getDetails(boolean create) {
    // The returned object holds no copies: each call reads the record again, so it reflects later
    // changes to the message.
    return new PlaceDetails() {
      public String getAddress(boolean full) {
        return full ? FriendRecord.this.getAddress(false) : getStreetAddress();
      }

      public boolean isNamed() {
        return getTitle() != null;
      }

      public String getLabel() {
        // Named means titled: a titled place shows its category, an untitled one its first address
        // line, and either missing gives the empty string.
        String label = isNamed() ? getCategory() : getStreetAddress();
        return label == null ? "" : label;
      }

      public boolean hasDistance() {
        return FriendRecord.this.hasDistance();
      }

      // Measures from the map's centre at call time to the record's location, so the text changes
      // as the map moves.
      public String getDistance(boolean withUnit) {
        return com.google.googlenav.ui.DistanceCalculator.formatDistance(
            com.google.googlenav.ui.DistanceCalculator.distanceBetween(
                com.google.googlenav.ui.MapContext.getScaleMapper().getCenter(), getLocation()), 0);
      }
    };
  }

  public int getReviewCount() {
    return number(REVIEW_COUNT, 0);
  }

  public int getCardCount() {
    return number(CARD_COUNT, 0);
  }

  public int getLayerCount() {
    return number(LAYER_COUNT, 0);
  }

  public boolean isMarked() {
    return flag(MARKED);
  }

  public boolean isExcluded() {
    return flag(EXCLUDED);
  }

  public boolean isHidden() {
    return flag(HIDDEN);
  }

  public boolean isLayer() {
    return flag(LAYER);
  }

  public boolean needsConfirmation() {
    return needsConfirmation;
  }

  public void setNeedsConfirmation(boolean needsConfirmation) {
    this.needsConfirmation = needsConfirmation;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  /** Whether the record is a place of the server's (a search result); a friend's record is not. */
  public boolean isPlace() {
    // Needs three things together: the object is a PlaceRecord, it has an id, and its LAYER bit is
    // clear; a plain FriendRecord is never a place.
    return this instanceof PlaceRecord && getId() != null && !isLayer();
  }

  public boolean isSponsored() {
    return flag(SPONSORED);
  }

  public boolean isTemporary() {
    return flag(TEMPORARY);
  }

  public boolean isPrivate() {
    return flag(PRIVATE);
  }

  public boolean isListed() {
    return flag(LISTED);
  }

  public boolean isHighlighted() {
    return flag(HIGHLIGHTED);
  }

  public boolean isHighlightable() {
    return getFeatureKey() != null;
  }

  public boolean isBasic() {
    return flag(BASIC);
  }

  public boolean isSavedPlace() {
    // Always false at this level, so isFavorited is false too unless a subclass answers otherwise.
    return false;
  }

  /** Whether the place is in My Places: a saved place. */
  public boolean isFavorited() {
    return isSavedPlace();
  }

  /** What identifies the place: its id. */
  public Object getIdentity() {
    return getId();
  }

  /** States of the place in this session, set by its page (shown; adding offered). */
  private final java.util.BitSet stateFlags = new java.util.BitSet();

  /**
   * Bits are only ever set here; nothing in this class clears them or writes them into the
   * message.
   */
  public void setStateFlag(int flag) {
    stateFlags.set(flag);
  }

  public boolean hasUserReview() {
    return flag(USER_REVIEW);
  }

  public boolean hasOptions() {
    return flag(OPTIONS);
  }

  public boolean hasTabs() {
    return flag(TABS);
  }

  public boolean isLive() {
    return flag(LIVE);
  }

  public Live getLive() {
    // LIVE_COUNT reads as 0 when unset, independent of the LIVE bit that isLive tests.
    return new Live(number(LIVE_COUNT, 0));
  }

  public Flag getFlag() {
    return new Flag(flag(BLOCKED));
  }

  public boolean hasStatusNote() {
    return getSnippet() != null;
  }

  public boolean hasUpdateNote() {
    return getTimestamp() != -1;
  }

  public boolean hasExtraNote() {
    return getAdditionalInfo() != null;
  }

  public boolean hasNotice() {
    return count(OFFER) > 0;
  }

  public boolean hasDistance() {
    return getLocation() != null;
  }

  /** The street view panorama id, or null without street view here. */
  public String getStreetView() {
    return text(STREET_VIEW);
  }

  public TransitInfo getTransitInfo() {
    // Null when the record has no transit lines; otherwise the wrapper gets the whole record
    // message.
    return count(TRANSIT_LINE) == 0 ? null : new TransitInfo(proto);
  }

  public int getOfferCount() {
    return count(OFFER);
  }

  public ProtoBuf getOffer(int i) {
    // Expects a message and an index below getOfferCount.
    return proto.getProtoBuf(OFFER, i);
  }

  public ProtoBuf getContactProto() {
    return proto != null && proto.has(CONTACT) ? proto.getProtoBuf(CONTACT) : null;
  }

  /** The message in a field of the record, read with the given type. */
  public ProtoBuf getProtoField(int field, ProtoBufType fieldType) {
    if (proto == null || !proto.has(field)) {
      return null;
    }
    try {
      // Parses the field's raw bytes with the caller's type so its nested fields read correctly;
      // if reading or parsing throws an IOException or RuntimeException, the field is returned as
      // the group the record already holds.
      return new ProtoBuf(fieldType).parse(proto.getBytes(field));
    } catch (IOException | RuntimeException e) {
      return proto.getProtoBuf(field);
    }
  }

  public int getEntryCount() {
    return count(ENTRY);
  }

  public int getCount() {
    return getEntryCount();
  }

  public ProtoBuf getEntry(int i) {
    return proto.getProtoBuf(ENTRY, i);
  }

  public FriendRecord[] getVenues() {
    // An empty array when there are no venues; each venue is a new record with type 0 and fresh
    // session state.
    FriendRecord[] venues = new FriendRecord[count(VENUE)];
    for (int i = 0; i < venues.length; i++) {
      venues[i] = new FriendRecord(proto.getProtoBuf(VENUE, i));
    }
    return venues;
  }

  public List getSubItems() {
    return places;
  }

  public byte getIconType() {
    // The kind is cut to its low eight bits, so a kind of 300 gives icon type 44.
    return (byte) getKind();
  }

  public Object getPayload() {
    return proto;
  }

  public com.google.googlenav.common.util.ObjectDescriptor describe() {
    // The descriptor's size is 0 without a message.
    return new com.google.googlenav.common.util.ObjectDescriptor("FriendRecord",
        proto == null ? 0 : proto.getDataSize());
  }

  public List getPlaces() {
    return places;
  }

  /** The floors of the building, or null when the place has none. */
  @Override
  public List getFloors() {
    // Null rather than an empty list when the place has no floors.
    if (count(FLOOR) == 0) {
      return null;
    }
    List floors = new ArrayList();
    for (int i = 0; i < count(FLOOR); i++) {
      ProtoBuf floor = proto.getProtoBuf(FLOOR, i);
      // Field 3 is a flat run of latitude and longitude pairs, so six values give three points; an
      // odd last value is dropped by the integer division.
      geo.GeoPoint[] outline = new geo.GeoPoint[floor.getCount(3) / 2];
      for (int j = 0; j < outline.length; j++) {
        outline[j] = geo.GeoPoint.fromLatLngE6(floor.getInt(3, 2 * j), floor.getInt(3, 2 * j + 1));
      }
      floors.add(new model.Floor(floor.getString(1), floor.getString(2),
          new geo.Polyline(new geo.PointList(outline))));
    }
    return floors;
  }

  public void setPlaces(FriendRecord... records) {
    // Copies the arguments into a new list, so later changes to the list do not touch the array
    // passed in, and later changes to the array do not touch the list.
    places = new ArrayList(Arrays.asList(records));
  }

  public PlaceLabel[] getLabels(int group) {
    // Only group 0 has labels; any other group, or a record without labels, gives null, and every
    // label is built with true.
    if (group != 0 || count(LABEL) == 0) {
      return null;
    }
    PlaceLabel[] labels = new PlaceLabel[count(LABEL)];
    for (int i = 0; i < labels.length; i++) {
      labels[i] = new PlaceLabel(proto.getString(LABEL, i), true);
    }
    return labels;
  }

  /** The star label of a marked (starred) place: its title, complete once it has an id. */
  public PlaceLabel getStarLabel() {
    // Null unless the MARKED bit is set.
    return isMarked() ? new PlaceLabel(getTitle(), getId() != null) : null;
  }

  public PhotoEntry getPhoto(int i) {
    // Null when the record has fewer than i + 1 photo URLs.
    return count(PHOTO_URL) > i ? new PhotoEntry(proto.getString(PHOTO_URL, i)) : null;
  }

  public PhotoEntry getPhoto() {
    return getPhoto(0);
  }

  /** The photos picked for upload to this place: the session's item list. */
  public ItemList getPhotoUpload() {
    return itemList;
  }

  public ItemList getItemList() {
    return itemList;
  }

  public ItemGroup getItemGroup() {
    // Null when the record has no entries.
    return count(ENTRY) == 0 ? null : new ItemGroup(this);
  }

  public void setInSitu(boolean inSitu) {
    this.inSitu = inSitu;
  }

  public boolean isInSitu() {
    return inSitu;
  }

  public void setRefresh(boolean refresh) {
    this.refresh = refresh;
  }

  /**
   * Nothing in this class clears the mark once it is set.
   */
  public void markSubmitted() {
    submitted = true;
  }

  public boolean isSubmitted() {
    return submitted;
  }

  /** A phone number and whether it is a mobile one. */
  public static class Phone {
    private final String number;
    private final boolean mobile;

    Phone(String number, boolean mobile) {
      this.number = number;
      this.mobile = mobile;
    }

    public String getNumber() {
      return number;
    }

    public boolean isMobile() {
      return mobile;
    }
  }

  /** Whether the place is blocked from being suggested. */
  public static class Flag {
    private final boolean set;

    Flag(boolean set) {
      this.set = set;
    }

    public boolean isSet() {
      return set;
    }
  }

  /** The live (real-time) part of a place: how many live items it has. */
  public static class Live {
    private final int count;

    Live(int count) {
      this.count = count;
    }

    public int getCount() {
      return count;
    }
  }
}
