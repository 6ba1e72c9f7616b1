package com.google.googlenav;

/**
 * Place ids from the cid parameter of a map link.
 */
public final class PlaceIds {
  private PlaceIds() {}

  /** The place id of a cid, or null when the cid is empty. */
  public static String fromCid(String cid) {
    if (cid == null || cid.trim().length() == 0) {
      return null;
    }
    return cid.trim();
  }

  /** The place id of a cid; a geographic restriction is kept with it after a ':'. */
  public static String fromCidWithRestriction(String cid, String restriction) {
    String id = fromCid(cid);
    if (id == null || restriction == null || restriction.length() == 0) {
      return id;
    }
    return id + ":" + restriction;
  }
}
