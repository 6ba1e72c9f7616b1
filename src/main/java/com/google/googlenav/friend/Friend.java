package com.google.googlenav.friend;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.LatLng;
import geo.LocationContext;

/**
 * One entry of the friend list: a friend (or the user, at index 0) with the place record the server
 * sent for it and the latest location known for it. Record fields: ID the friend's id, TITLE the
 * name, SUBTITLE the e-mail, LAT_E6/LNG_E6 the last location, TIMESTAMP the location's time (ms), PHOTO_URL the photo, ADDRESS_LINE the location's description, VENUE the
 * last check-in place, FLAGS pending (TEMPORARY), hidden, location hidden (EXCLUDED), status
 * restricted (PRIVATE) and status off (BLOCKED).
 */
public class Friend {
  /** A location older than this counts as stale (the friends layer's limit for old updates). */
  private static final long STALE_MILLIS = 600000L;

  private final FriendList list;
  private final boolean self;
  private final FriendRecord record;
  /** When the record was loaded: ages are counted from here. */
  private final long loadTime;
  private int index;
  private LatLng location;
  private LatLng previousLocation;
  private LocationContext locationContext;
  private long accuracy;
  private long lastUpdateTime;

  public Friend(FriendList list, boolean self, FriendRecord record) {
    this.list = list;
    this.self = self;
    this.record = record;
    this.loadTime = now();
    reset();
  }

  private static long now() {
    Config config = Config.getInstance();
    return config != null ? config.getClock().currentTimeMillis() : System.currentTimeMillis();
  }

  private int flags() {
    ProtoBuf proto = record.getProto();
    return proto != null && proto.has(FriendRecord.FLAGS) ? proto.getInt(FriendRecord.FLAGS) : 0;
  }

  /** Back to the record's own location, as loaded. */
  public void reset() {
    location = record.getLocation();
    previousLocation = null;
    locationContext = null;
    long time = record.getTimestamp();
    lastUpdateTime = time > 0 ? time : 0L;
  }

  public FriendRecord getRecord() {
    return record;
  }

  public FriendList getList() {
    return list;
  }

  /** The friend's id; 0 where the record carries none (the user's own entry). */
  public Long getId() {
    String id = record.getId();
    try {
      return Long.valueOf(id == null ? 0L : Long.parseLong(id));
    } catch (NumberFormatException e) {
      return Long.valueOf(0L);
    }
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public String getName() {
    return record.getName();
  }

  public String getDisplayName() {
    return record.getDisplayName();
  }

  public String getEmail() {
    return record.getSubtitle();
  }

  public String getPhotoUrl() {
    return record.getPhoto() != null ? record.getPhoto().getUrl() : null;
  }

  /** Where a location is sent to this friend: the e-mail; null for the user. */
  public String getSendTarget() {
    return self ? null : getEmail();
  }

  public LatLng getLocation() {
    return location;
  }

  public LatLng getPoint() {
    return location;
  }

  /**
   * The friend's known location as a search result (its description or else the name, and the
   * point); none without a location.
   */
  public com.google.googlenav.SearchResult[] getLocations() {
    if (location == null) {
      return new com.google.googlenav.SearchResult[0];
    }
    ProtoBuf result = new ProtoBuf(com.google.googlenav.SearchResult.RESULT);
    String title = record.getProto().has(FriendRecord.ADDRESS_LINE)
        ? record.getProto().getString(FriendRecord.ADDRESS_LINE) : getName();
    if (title != null) {
      result.setString(com.google.googlenav.SearchResult.TITLE, title);
    }
    result.setInt(com.google.googlenav.SearchResult.LAT_E6, location.getLatE6());
    result.setInt(com.google.googlenav.SearchResult.LNG_E6, location.getLngE6());
    return new com.google.googlenav.SearchResult[] {new com.google.googlenav.SearchResult(result)};
  }

  /** The location's screen pixel under the projection (the friend must have a location). */
  public int getScreenX(map.Projection projection) {
    android.graphics.Point out = new android.graphics.Point();
    projection.toScreen(location, out);
    return out.x;
  }

  public int getScreenY(map.Projection projection) {
    android.graphics.Point out = new android.graphics.Point();
    projection.toScreen(location, out);
    return out.y;
  }

  public boolean hasLocation() {
    return location != null;
  }

  public void setLocation(LatLng location) {
    if (this.location != null && !this.location.equals(location)) {
      previousLocation = this.location;
    }
    this.location = location;
  }

  public void clearLocation() {
    location = null;
    previousLocation = null;
  }

  public LocationContext getLocationContext() {
    return locationContext;
  }

  public void setLocationContext(LocationContext context) {
    this.locationContext = context;
  }

  public boolean hasIndoor() {
    return locationContext != null;
  }

  public long getAccuracy() {
    return accuracy;
  }

  public void setAccuracy(long accuracy) {
    this.accuracy = accuracy;
  }

  public long getLastUpdateTime() {
    return lastUpdateTime;
  }

  public void setLastUpdateTime(long time) {
    this.lastUpdateTime = time;
  }

  /** The location's age in ms when the list was loaded (add the time since then to get its age now). */
  public long getTimestamp() {
    return loadTime - lastUpdateTime;
  }

  /** The location's time relative to the list's load time (0 or less). */
  public long getTimeOffset() {
    return -getTimestamp();
  }

  /** Whether the location's time is shown as time elapsed (known), not as a clock time. */
  public boolean getElapsed() {
    return lastUpdateTime > 0;
  }

  /** The location has moved since the previous one known for this friend. */
  public boolean isMoving() {
    return previousLocation != null && location != null;
  }

  public boolean isStale() {
    return now() - lastUpdateTime >= STALE_MILLIS;
  }

  /** Live updates come only for the user's own entry (from the device). */
  public boolean isOnline() {
    return self && hasLocation() && !isStale();
  }

  public boolean isCurrentUser() {
    return self;
  }

  /** A friend's entry has a profile (name and photo) to show; the user's own entry has none. */
  public boolean hasProfile() {
    return !self;
  }

  public boolean isRemovable() {
    return !self;
  }

  public boolean isPending() {
    return (flags() & FriendRecord.TEMPORARY) != 0;
  }

  public boolean isHidden() {
    return record.isHidden();
  }

  public boolean isMarked() {
    return record.isMarked();
  }

  public boolean isLocationHidden() {
    return record.isExcluded();
  }

  public boolean isEnabled() {
    return !isPending() && !isHidden();
  }

  public boolean isVisible() {
    return !isHidden();
  }

  public boolean isShownOnMap() {
    return isVisible() && !isPending() && hasLocation() && !isLocationHidden();
  }

  public boolean isSharing() {
    return hasLocation() && !isLocationHidden();
  }

  /** A friend known by phone number only (no e-mail account). */
  public boolean isPhoneContact() {
    return getEmail() == null && record.getPhoneNumber() != null;
  }

  public boolean isVerified() {
    return !isPhoneContact() && getEmail() != null;
  }

  /** Whether the user shares the location with this friend at all. */
  public boolean isStatusEnabled() {
    return (flags() & FriendRecord.BLOCKED) == 0;
  }

  /** Whether the user shares only a coarse (city) location with this friend. */
  public boolean isStatusRestricted() {
    return (flags() & FriendRecord.PRIVATE) != 0;
  }

  /**
   * Keeps the user's sharing with this friend as the profile's status chooser gives it: 308
   * shared, 309 only a coarse location (restricted), 310 not shared (status off).
   */
  public void setStatus(int status) {
    setStatus(record, status);
  }

  static void setStatus(FriendRecord record, int status) {
    ProtoBuf proto = record.getProto();
    int kept = proto.has(FriendRecord.FLAGS) ? proto.getInt(FriendRecord.FLAGS) : 0;
    proto.setInt(FriendRecord.FLAGS, kept & ~(FriendRecord.BLOCKED | FriendRecord.PRIVATE)
        | (status == 310 ? FriendRecord.BLOCKED : status == 309 ? FriendRecord.PRIVATE : 0));
  }

  /** The location as text: its description, or the coordinates where asked or where none. */
  public String getStatus(boolean latLngOnly) {
    String address = record.getAddress(false);
    if (location == null) {
      return null;
    }
    if (latLngOnly || address == null) {
      return location.getLatitudeE6() / 1e6 + ", " + location.getLongitudeE6() / 1e6;
    }
    return address;
  }

  public String getStatusText(boolean createStrings, boolean isSmall) {
    return getStatus(false);
  }

  public boolean hasCheckin() {
    FriendRecord[] venues = record.getVenues();
    return venues != null && venues.length > 0;
  }

  /** The place of the last check-in (its TIMESTAMP is when); null without one. */
  public FriendRecord getCheckin() {
    return hasCheckin() ? record.getVenues()[0] : null;
  }

  public String getCheckinPlaceName(boolean full, boolean shortName) {
    FriendRecord checkin = getCheckin();
    if (checkin == null) {
      return null;
    }
    return shortName ? checkin.getShortTitle() : checkin.getTitle();
  }
}
