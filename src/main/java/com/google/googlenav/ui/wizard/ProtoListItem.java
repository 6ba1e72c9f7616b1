/*
 * Wraps a ProtoBuf as a selectable list row showing a title and subtitle drawn from its fields;
 * the item type comes from the constructor, and getProto hands the message back, as the chooser's
 * click listener does.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.TextView;

import com.google.googlenav.ProtoFormatter;
import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.ui.ParentScreen;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

/**
 * ListItem for displaying items from various protos in a list
 */
public class ProtoListItem implements ListItem {
  private final ProtoBuf protoBuf;
  private final int itemType;

  public ProtoListItem(ProtoBuf proto, int itemType) {
    this.protoBuf = proto;
    this.itemType = itemType;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return 2130968765;
  }

  @Override
  public int getItemType() {
    return itemType;
  }

  @Override
  public ListItemHolder createViewHolder(View view) {
    // The holder keeps a back-reference to this item alongside the two looked-up TextViews.
    ProtoListItemViewHolder vh = new ProtoListItemViewHolder(this);
    vh.titleView = (TextView) view.findViewById(2131755038);
    vh.subtitleView = (TextView) view.findViewById(2131755076);
    return vh;
  }

  @Override
  public void bindViewHolder(ParentScreen screen, ListItemHolder holder) {
    ((ProtoListItemViewHolder) holder).titleView.setText(getTitle());
    ((ProtoListItemViewHolder) holder).subtitleView.setText(getSubtitle());
  }

  private CharSequence getSubtitle() {
    String result;
    // Subtitle order: first value of repeated field 4; if absent, a fixed string when bool field
    // 16 is set, else field 4 run through ProtoFormatter.
    result = ProtoUtil.getRepeatedString(protoBuf, 4, 0);
    if (result == null) {
      if (hasFlag()) {
        result = Strings.get(124);
      } else {
        result = ProtoFormatter.format(4, 0, protoBuf);
      }
    }
    return result;
  }

  private boolean hasFlag() {
    return ProtoUtil.getBool(protoBuf, 16);
  }

  private String getTitle() {
    String title = null;
    // Field 3 is preferred when set; field 2 is the fallback.
    title = ProtoUtil.getStringIfSet(protoBuf, 3);
    if (title == null) {
      title = ProtoUtil.getString(protoBuf, 2);
    }
    return title;
  }

  public ProtoBuf getProto() {
    return protoBuf;
  }
}
