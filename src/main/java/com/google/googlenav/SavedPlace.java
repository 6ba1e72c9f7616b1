package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * A place the user saved (starred); hidden ones stay saved but are not shown.
 */
public class SavedPlace extends FriendRecord {

  public SavedPlace(ProtoBuf proto) {
    super(proto);
  }

  @Override
  public boolean isSavedPlace() {
    return true;
  }
}
