/*
 * A dialog that merges the address protos of a FriendDetail into one list keyed by address, flags
 * each entry, and shows them under a header row, or a single empty-state row when there are none.
 * The content view is a ViewSwitcher that holds a waiting text and the list, and showNextPage
 * flips between them. updateList rebuilds the adapter's items from fresh friend data. Because
 * createContentView creates both the switcher and the adapter, it has to run before showNextPage
 * or updateList. Pressing back cancels through the owner callback.
 */
package com.google.googlenav.ui.wizard;

import android.app.ActionBar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.common.collect.Lists;
import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.friend.FriendDetail;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.view.android.ListItemAdapter;

import app.ui.list.FixedTextItem;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Dialog that lists the addresses collected from friend data.
 */
public class AddressListPage extends BaseDialog {
  /**
   * Receives onCancel when back is pressed.
   */
  final ChooserCallback owner;
  private ViewSwitcher switcher;
  private ListView listView;
  ListItemAdapter adapter;

  public AddressListPage(ChooserCallback owner) {
    this.owner = owner;
  }

  /** {@inheritDoc} */
  @Override
  protected void configureActionBar(ActionBar actionBar) {
    setTitle(Strings.get(550));
  }

  /** {@inheritDoc} */
  @Override
  protected void configureWindow() {
    getWindow().setWindowAnimations(2131034130);
  }

  @Override
  protected View createContentView() {
    switcher =
      (ViewSwitcher) getLayoutInflater().inflate(2130968811, null);

    TextView waitText = (TextView) switcher.findViewById(2131755503);
    waitText.setText(Strings.get(432));

    listView = (ListView) switcher.findViewById(2131755046);
    List items = Lists.newArrayList();
    // The adapter starts empty; rows arrive only through updateList.
    adapter = new ListItemAdapter(getContext(), null, items, 3);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new ChooserItemClickListener(this));
    return switcher;
  }

  private List buildItems(FriendDetail details) {
    ArrayList items = Lists.newArrayList();
    addFriendItems(items, details);
    return items;
  }

  private void addFriendItems(List output, FriendDetail details) {
    Hashtable addresses = collectProtoBufs(details);
    // A header row comes first only when at least one address was collected.
    if (addresses.size() > 0) {
      output.add(new FixedTextItem(
          1,
          2130968781,
          Strings.get(553)));

      // Hashtable enumeration order is unspecified, so the rows do not follow the order of the
      // source protos.
      Enumeration elements = addresses.elements();
      while(elements.hasMoreElements()) {
        ProtoBuf address = (ProtoBuf) elements.nextElement();
        ProtoListItem listItem = new ProtoListItem(address, 0);
        output.add(listItem);
      }
    } else {
      output.add(new FixedTextItem(
              2,
              2130968782,
              Strings.get(552)));
     }
  }

  /**
   * Mutates the protos in place by writing flags 13 and 15 on them. Repeated fields 4 and 5 are
   * merged by address key. If two field-4 entries share a key, the later one replaces the earlier
   * one. A field-5 entry whose key already exists is not added; for example, a friend keyed "Work"
   * followed by a request keyed "Work" leaves one entry, with flag 13 kept true and flag 15
   * cleared.
   */
  private Hashtable collectProtoBufs(FriendDetail details) {
    Hashtable addresses = new Hashtable();
    // collect from friend objects.
    ProtoBuf buddy = details.getProto();
    int i;
    int n = buddy.getCount(4);
    for (i = 0; i < n; i++) {
      ProtoBuf friend =
          buddy.getProtoBuf(4, i);
      setFlags(friend, true, true);
      String key = getAddressKey(friend);
      addresses.put(key, friend);
    }
    // collect from request objects; entries already present are only re-flagged.
    n = buddy.getCount(5);
    for (i = 0; i < n; i++) {
      ProtoBuf friend =
          buddy.getProtoBuf(5,
              i);
      String key = getAddressKey(friend);
      ProtoBuf wasFriend = (ProtoBuf) addresses.get(key);
      if (wasFriend != null) {
        // The existing entry keeps its flag 13 value, and flag 15 becomes false.
        setFlags(wasFriend, wasFriend.getBool(13), false);
      } else {
        setFlags(friend, false, false);
        addresses.put(key, friend);
      }
    }
    return addresses;
  }

  private static void setFlags(
      ProtoBuf friend,
      boolean isFriendAddress,
      boolean isSelectedForShare) {

    friend.setBool(
        13,
        isFriendAddress);
    friend.setBool(
        15,
        isSelectedForShare);
  }

  /**
   * Every proto without field 2 maps to "HOME", so all such entries collapse into a single map
   * slot.
   */
  private static String getAddressKey(ProtoBuf friend) {
    String addressKey =
      ProtoUtil.getStringOrNull(friend, 2);
    if (addressKey == null) {
      addressKey = "HOME";
    }
    return addressKey;
  }

  public void showNextPage() {
    switcher.showNext();
  }

  @Override
  public void onBackPressed() {
    owner.onCancel();
  }

  public void updateList(FriendDetail friendData) {
    adapter.setItems(buildItems(friendData));
  }
}
