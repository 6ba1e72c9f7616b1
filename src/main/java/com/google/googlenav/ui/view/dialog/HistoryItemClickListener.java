/*
 * Turns a tap on a FriendHistoryDialog row into an action chosen by the row's item type, read from
 * the dialog's adapter at the tapped position.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.ui.list.ListItem;
import friend.view.ActionRowItem;
import friend.view.ClickableProtoEntryItem;
import friend.view.IconTextRowItem;
import friend.view.ProtoRowItem;
import friend.view.ProtoEntryItem;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Handle clicks in the history item list.
 */

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

  final FriendHistoryDialog owner;

  HistoryItemClickListener(FriendHistoryDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Position 0 is the header card, which matches no branch below, as do title, message, labeled
    // and button rows.
    ListItem item = (ListItem) owner.adapter.getItem(position);
    // Both primary entry kinds open the segment's primary proto, whichever row was tapped.
    if (item instanceof ClickableProtoEntryItem || item instanceof ProtoEntryItem) {
      owner.listener.showSegment(owner.history.getPrimaryProto());
    } else if (item instanceof ProtoRowItem) {
      ProtoBuf proto = ((ProtoRowItem) item).getProto();
      // A subsegment opens within the whole history's start and end times.
      owner.listener.showSubSegment(owner.history.getStartMillis(), owner.history.getEndMillis(),
          proto);
    } else if (item instanceof IconTextRowItem) {
      ((IconTextRowItem) item).getClickListener().onClick(null);
    } else if (item instanceof ActionRowItem) {
      ((ActionRowItem) item).getClickListener().onClick(null);
    }
  }

}
