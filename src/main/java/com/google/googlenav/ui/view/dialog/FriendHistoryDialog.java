/*
 * Shows one history segment as a list. createContentView builds a header card with the day, time
 * range and a computed size, then adds the rows from buildItems. history.isTransit() picks the
 * friend place rows or the segment and subsegment rows. It also wires HistoryItemClickListener and
 * asks the listener to load the avatar through AvatarLoadListener. The package-visible fields
 * adapter, headerItem, history and listener are shared with those helper classes. adapter and
 * headerItem are set only in createContentView, so updateItems and the helpers depend on it having
 * run.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.android.apps.maps.R;

import android.app.ActionBar;
import android.view.View;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.history.DialogSizeCalculator;
import com.google.googlenav.friend.history.HistorySegmentBase;
import com.google.googlenav.ui.view.android.BaseDialog;

import app.ui.list.FixedTextItem;
import friend.view.ActionRowItem;
import friend.view.AltLabeledEntryItem;
import friend.view.ButtonRowItem;
import friend.view.IconTextRowItem;
import friend.view.ClickableProtoEntryItem;
import friend.view.ImageCardItem;
import friend.view.LabeledEntryItem;
import friend.view.MessageRow;
import friend.view.ProtoRowItem;
import friend.view.ProtoEntryItem;

import java.util.List;

/**
 * A Dialog that displays the history of a friend.
 */
public class FriendHistoryDialog extends BaseDialog {
  final HistorySegmentBase history;
  /**
   * Null until createContentView runs; updateItems, AvatarLoadListener and
   * HistoryItemClickListener all dereference it.
   */
  com.google.googlenav.ui.view.android.ListItemAdapter adapter;
  ImageCardItem headerItem;
  final FriendHistoryListener listener;
  /**
   * Assigned in createContentView; setupActionBar hides it, so it relies on the content view
   * having been built first.
   */
  private View headerView;

  public FriendHistoryDialog(HistorySegmentBase history, FriendHistoryListener listener) {
    this.history = history;
    this.listener = listener;
    initHeader(getTitle(), R.id.dialogHeaderSkim, R.drawable.ic_dialog_history);
  }

  @Override
  public String getTitle() {
    return Strings.get(220);
  }

  @Override
  public boolean isDismissible() {
    return true;
  }

  @Override
  protected void setupActionBar(ActionBar localActionBar) {
    headerView.setVisibility(View.GONE);
    localActionBar.setDisplayHomeAsUpEnabled(true);
  }

  @Override
  protected boolean onUpNavigation() {
    // Returns false when there is no listener, so the up event is reported as unhandled.
    if (listener != null) {
      listener.onClose();
      return true;
    }
    return false;
  }

  /**
   * Does not call the superclass, so a back press only notifies the listener and leaves closing
   * the dialog to it.
   */
  @Override
  public void onBackPressed() {
    if (listener != null) {
      listener.onClose();
    }
  }

  @Override
  protected View createContentView() {
    View view = getLayoutInflater().inflate(R.layout.friend_history_details, null);

    headerView = view.findViewById(R.id.dialogHeaderSkim);

    List items = Lists.a();
    DialogSizeCalculator displayHelper = new DialogSizeCalculator(getContext());
    // The header card is always row 0, so clicked positions and the image callback both count it.
    headerItem =
      new ImageCardItem(
        history.getDay().toMediumDateString(getContext()),
        history.getTimeRangeText(),
        4,
        (Integer) displayHelper.computeSize().second);
    items.add(headerItem);
    items.addAll(getItems());
    adapter = new com.google.googlenav.ui.view.android.ListItemAdapter(getContext(), null, items,
        7);

    ListView listView = (ListView) view.findViewById(R.id.friendHistoryList);
    listView.setAdapter(adapter);
    listView.setDivider(null);
    listView.setDividerHeight(0);
    listView.setItemsCanFocus(true);
    listView.setOnItemClickListener(new HistoryItemClickListener(this));
    // The avatar arrives later through AvatarLoadListener, which updates headerItem and refreshes
    // this adapter.
    listener.loadImage(history.getNote(), new AvatarLoadListener(this));

    return view;
  }

  /**
   * setItems drops every row, including the header, so the header is put back at index 0 when it
   * exists. The flag selects rows as isTransit does in buildItems: true gives the friend rows,
   * false the history rows.
   */
  public void updateItems(boolean updateIcon) {
    adapter.setItems(buildItems(updateIcon));

    if (headerItem != null) {
      adapter.insert(headerItem,0);
    }
  }

  List getItems() {
    return buildItems(history.isTransit());
  }

  List buildItems(boolean isTransit) {
    if (isTransit) {
      return buildFriendItems();
    } else {
      return buildHistoryItems();
    }
  }

  /**
   * A null primary proto yields an empty list. Otherwise a title row comes first, then one of
   * three layouts. Flagged is tested before hidden, so a place that is both gets the flagged entry
   * and action 334. A place that is neither gets a clickable entry and three action rows.
   */
  private List buildFriendItems() {
    List items;
    ProtoBuf primaryProto = history.getPrimaryProto();
    if (primaryProto == null) {
      items = Lists.a();
    } else {
      items = Lists.a();
      items.add(new FixedTextItem(0, R.layout.list_item2,
                              Strings.get(220).toUpperCase()));
      if (history.isPlaceFlagged()) {
        items.add(new AltLabeledEntryItem(primaryProto));
        items.add(createActionItem(Strings.get(334)));
      } else if (history.isPlaceHidden()) {
        items.add(new LabeledEntryItem(primaryProto));
        items.add(createActionItem(Strings.get(335)));
      } else {
        items.add(new ClickableProtoEntryItem(primaryProto));

        items.add(new ActionRowItem(Strings.get(644),
            new KeepPlaceClickListener(this)));

        items.add(new ActionRowItem(Strings.get(652),
            new ShowOnMapClickListener(this)));

        items.add(new ActionRowItem(Strings.get(648),
            new BackToPlacesClickListener(this)));
      }
    }
    return items;
  }

  private ActionRowItem createActionItem(String string) {
    return new ActionRowItem(string, new ActionItemListener(this));
  }

  /**
   * Used when the segment has no primary proto: its description, a section title and a share row.
   */
  private List buildEmptyItems() {
    List items = Lists.a();
    items.add(new MessageRow(history.getDescription()));
    items.add(new FixedTextItem(0, R.layout
        .list_item2, Strings.get(629).toUpperCase()));
    items.add(new IconTextRowItem(Strings.get(646), R.drawable.ic_menu_share,
        new ShareSegmentClickListener(this)));
    return items;
  }

  /**
   * Row order is title, primary entry, action button, second title, filtered subsegments, then
   * share. With a null primary proto the empty layout is returned instead.
   */
  private List buildHistoryItems() {
    List items;
    ProtoBuf primarySegment = history.getPrimaryProto();
    if (primarySegment == null) {
      items = buildEmptyItems();
    } else {
      items = Lists.a();
      items.add(new FixedTextItem(0, R.layout
          .list_item2, Strings.get(636).toUpperCase()));
      items.add(new ProtoEntryItem(primarySegment));
      items.add(new ButtonRowItem(Strings.get(635),
          new HistoryActionListener(this)));
      items.add(new FixedTextItem(0, R.layout
          .list_item2,
          Strings.get(648).toUpperCase()));
      ProtoBuf[] subsegments = history.getSubSegments();
      // Example: if the primary's field 7 is 5 and the subsegments hold 5, 8 and 5, only the one
      // with 8 gets a row. An empty array adds no rows between the second title and share.
      for (ProtoBuf subSegment : subsegments) {
        // 跳过与主段字段 7 相同的子段。
        if (subSegment.getLong(7) != primarySegment.getLong(7)) {
          items.add(new ProtoRowItem(subSegment));
        }
      }
      items.add(new IconTextRowItem(Strings.get(645), R.drawable.ic_menu_share,
          new ShareSegmentClickListener(this)));
    }
    return items;
  }
}
