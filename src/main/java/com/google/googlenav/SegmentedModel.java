package com.google.googlenav;

import java.util.List;

/**
 * Places in pages (PlaceResults) along a path, with the range of the current segment; the path
 * belongs to an owner whose style gives its colour.
 */
public interface SegmentedModel extends FriendDataSource {

  /** The index first selected; negative: the first item. */
  int getInitialIndex();

  SegmentRange getRange();

  /** The pages, in order (PlaceResults). */
  List getPages();

  Owner getOwner();

  interface Owner {
    Style getStyle();
  }

  interface Style {
    int getColor();
  }
}
