package app.queue;

import directions.Geocode;
import text.StringFormat;
import app.util.HashUtil;

import com.google.googlenav.Strings;
import com.google.googlenav.TimeFormatter;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;

/**
 * A view of an entry proto with a flag, a reference time and an optional
 * geocode.
 */
public final class HistoryEntry {
  private final ProtoBuf proto;
  private final boolean flagged;
  private final long timestampMs;
  private Geocode geocode;

  /**
   * Builds a history entry with the given proto view and flag status.
   */
  public HistoryEntry(
      ProtoBuf proto,
      boolean flagged,
      long timestampMs) {
    this.proto = proto;
    this.flagged = flagged;
    this.timestampMs = timestampMs;
  }

  /**
   * Returns the entry's unique id as a long
   */
  public long getTimestamp() {
    // Field 1 is the id that EntryBatcher dedups on and that equals and hashCode compare.
    return ProtoUtil.getLong(proto, 1);
  }

  /**
   * Returns the entry's query string.
   */
  public String getName() {
    return ProtoUtil.getString(proto, 2);
  }

  /**
   * Returns the entry's address line.
   */
  public String getAddress() {
    return ProtoUtil.getString(proto, 5);
  }

  /**
   * Returns a "source - age" label built from the entry's age group, or an
   * empty string when the group, its time or its source is missing, or the
   * age is negative or a week or more.
   */
  public String getAgeLabel() {
    String out = "";
    ProtoBuf age = ProtoUtil.getProtoBuf(proto, 6);
    if (age != null) {
      long ts = ProtoUtil.getLong(age, 1);
      String source = ProtoUtil.readString(age, 4);
      // A non-positive reference time or group time, or an empty source, gives the empty label.
      if (timestampMs > 0 && ts > 0 && !StringFormat.isEmpty(source)) {
        long delta = timestampMs - ts;
        if (delta >= 0 && delta < 604800000L) {
          out = formatAge(delta, source);
        }
      }
    }
    return out;
  }

  private static String formatAge(long delta, String source) {
    return String.format("%s - %s", source,
        delta < 300000L
            ? Strings.get(529) : TimeFormatter.format(delta, false, false));
  }

  /**
   * Returns whether the geocode has been set.
   */
  public synchronized boolean hasGeocode() {
    return geocode != null;
  }

  /**
   * Returns the geocode for the entry. If none has been set with the instance
   * a default geocode will be used.
   */
  public synchronized Geocode getGeocode() {
    // Falls back to the shared default, so a returned value does not show whether one was set; use
    // hasGeocode for that.
    return geocode != null ? geocode : Candidate.defaultGeocode;
  }

  /**
   * Sets the geocode for this instance. Ignored if a geocode has been set
   * previously. Once set the geocode can not be changed.
   *
   * @param geocode the geocode to use.
   */
  public synchronized void setGeocode(Geocode geocode) {
    // First write wins; a null argument leaves the field unset, so a later call can still set it.
    if (this.geocode == null) {
      this.geocode = geocode;
    }
  }

  /**
   * Returns whether the entry is flagged.
   */
  public boolean isFlagged() {
    return flagged;
  }

  // Entries are identified by their id.

  @Override
  public boolean equals(Object obj) {
    // Only the id counts; flag, reference time and geocode are ignored, so entries with equal ids
    // collide in sets and maps.
    return obj instanceof HistoryEntry
        && getTimestamp() == ((HistoryEntry) obj).getTimestamp();
  }

  @Override
  public int hashCode() {
    // Reads only field 1, like equals, so equal entries hash alike.
    return HashUtil.hash(getTimestamp());
  }
}
