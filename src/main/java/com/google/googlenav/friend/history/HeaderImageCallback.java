/*
 * Receives the header image for a segment list panel, sets it on the header row and tells the
 * panel's adapter to redraw. A load error is ignored, and the header stays without an image.
 */
package com.google.googlenav.friend.history;

import android.graphics.drawable.BitmapDrawable;

import com.google.googlenav.ui.view.dialog.ImageCallback;

import friend.view.ImageCardItem;

class HeaderImageCallback implements ImageCallback {

  final SegmentListPanel owner;
  final ImageCardItem header;

  HeaderImageCallback(SegmentListPanel segmentListPanel,
    ImageCardItem headerRow) {
    owner = segmentListPanel;
    header = headerRow;
  }

  @Override
  public void onImageLoaded(BitmapDrawable drawable) {
    header.setImage(drawable);
    owner.adapter.notifyDataSetChanged();
  }

  @Override
  public void onError() {
  }
}
