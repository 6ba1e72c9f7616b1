package com.google.googlenav.ui.friend;

import com.google.android.apps.maps.R;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import app.ui.controls.TrackingState;
import com.google.googlenav.friend.FriendList;
import com.google.googlenav.ui.ContactActions;
import com.google.googlenav.ui.DayOfWeekLabel;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.dialog.BaseListDialog;

import contacts.ContactRowItem;
import image.ContactPhotoSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's friends as a list of friend rows (name, location, time, distance and heading); a tap
 * on a row shows that friend on the map. The user's own entry is not listed.
 */
public class FriendsListDialog extends BaseListDialog implements ContactActions, TrackingState {
  private final FriendsScreen screen;
  private final FriendList friends;
  private final long shownAt = System.currentTimeMillis();
  private ContactPhotoSource defaultPhoto;
  private ListView listView;

  FriendsListDialog(FriendsScreen screen, FriendList friends) {
    super();
    this.screen = screen;
    this.friends = friends;
  }

  @Override
  protected View createContentView() {
    View content = getLayoutInflater().inflate(R.layout.view_details_list, null);
    List items = new ArrayList();
    for (int i = 1; i < friends.size(); i++) {
      if (friends.getFriend(i).isVisible()) {
        items.add(new ContactRowItem(friends.getFriend(i), this, this, screen::onFriendChosen, 0));
      }
    }
    listView = (ListView) content.findViewById(R.id.placeItemListView);
    listView.setAdapter(new ListItemAdapter(getContext(), null, items, 1));
    return content;
  }

  public ListView getListView() {
    return listView;
  }

  /** Friend photos are not served: every row shows the person picture. */
  @Override
  public Object get(DayOfWeekLabel key) {
    if (defaultPhoto == null) {
      Drawable icon = getContext().getDrawable(R.drawable.person_icon);
      int size = Math.max(1, icon.getIntrinsicWidth());
      Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      icon.setBounds(0, 0, size, size);
      icon.draw(new Canvas(bitmap));
      defaultPhoto = new ContactPhotoSource(bitmap);
    }
    return defaultPhoto;
  }

  /** The time since the list was loaded, which the rows add to each location's age. */
  @Override
  public long getTimestamp() {
    return System.currentTimeMillis() - shownAt;
  }

  @Override
  public boolean isTracking() {
    return false;
  }

  @Override
  public int getMode() {
    return 0;
  }

  @Override
  public boolean isActive() {
    return isShowing();
  }

  @Override
  public FriendList getFriendList() {
    return friends;
  }
}
