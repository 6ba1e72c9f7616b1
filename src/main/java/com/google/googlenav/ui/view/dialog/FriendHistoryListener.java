package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.history.HistorySegmentBase;
import com.google.googlenav.ui.wizard.BitmapCallback;

/**
 * The host of FriendHistoryDialog, the page of one segment of the location history.
 */
public interface FriendHistoryListener {
  /** Back or up: the page closes. */
  public void onClose();

  /** Loads the image at url (the segment's map) for the page's header. */
  public void loadImage(String url, BitmapCallback onLoad);

  /** Shows the segment's place (a card of the page) on the map. */
  public void showSegment(ProtoBuf place);

  /** The user chose place, one of the segment's candidate places, for the time from start to end. */
  public void showSubSegment(long startMillis, long endMillis, ProtoBuf place);

  /** Keeps the segment as the user left it (sends the edit). */
  public void persistSegment(HistorySegmentBase segment);

  /** Shares the segment's time and place with another app. */
  public void shareSegment(HistorySegmentBase segment);
}
