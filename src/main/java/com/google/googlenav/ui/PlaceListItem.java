package com.google.googlenav.ui;

import app.ui.list.TextItem;

import com.google.googlenav.Entry;
import com.google.googlenav.common.io.protocol.ProtoBuf;

/** A place's row in a results list: the title of one of the place's entries. It can be tapped. */
public class PlaceListItem extends TextItem {
  public PlaceListItem(ProtoBuf entry) {
    super(new Entry(entry).getTitle());
  }

  @Override
  public boolean isSelectable() {
    return true;
  }
}
