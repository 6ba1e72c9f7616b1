package com.google.googlenav.friend;

import com.google.googlenav.FriendDataSource;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.common.LongSet;
import com.google.googlenav.common.util.SortUtil;

import geo.LatLng;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Contains the entire list of user's friends.
 * Resource intensive calculations are memoized; call clearCaches() when the
 * friends change so that memoized values are reset.
 */
public class FriendList implements Iterable {
  /**
   * Index 0 holds the user's own entry, as getSelf and hasPendingFriends assume.
   */
  private final Vector friends;
  private Hashtable friendsById = new Hashtable();

  // These fields contain memoized values and should only be modified
  // through the accessors.
  private LongSet visibleIndexSet;

  private LongSet pendingIndexSet;

  /**
   * Only the first record is created with the flag set to true, so the user's own entry sits at
   * index 0.
   */
  public FriendList(FriendDataSource ds) {
    friends = new Vector(ds.getCount());
    int sz = ds.getCount();
    for (int i = 0; i < sz; i++) {
      FriendRecord rd = (FriendRecord) ds.getItem(i);
      friends.addElement(new Friend(this, i == 0, rd));
    }
    rebuildIndex();
  }

  /**
   * Keeps the given vector itself. A null vector counts as zero friends in size().
   */
  public FriendList(Vector friends) {
    this.friends = friends;
    rebuildIndex();
  }

  @Override
  public Iterator iterator() {
    return friends == null ? new Vector().iterator() : friends.iterator();
  }

  /**
   * Must be called again after the friends vector changes. With duplicate ids, the later friend
   * wins.
   */
  public void rebuildIndex() {
    friendsById.clear();
    if (friends != null) {
      int numFriends = friends.size();
      for (int i = 0; i < numFriends; i++) {
        Friend f = (Friend) friends.elementAt(i);
        friendsById.put(f.getId(), f);
      }
    }
  }

  public int size() {
    return friends == null ? 0 : friends.size();
  }

  public boolean hasFriends() {
    return size() > 0;
  }

  /**
   * Returns null for any i when the list is empty. Otherwise an out-of-range i throws.
   */
  public Friend getFriend(int i) {
    if (hasFriends()) {
      return (Friend) friends.elementAt(i);
    } else {
      return null;
    }
  }

  public Friend getSelf() {
    return getFriend(0);
  }

  /** The entry the device's fixes go onto: the user's own. */
  public Friend getTrackedFriend() {
    return getSelf();
  }

  /** Whether the user's location is shared with the friends (reported to them). */
  public boolean isSharing() {
    return FriendSync.isEnabled();
  }

  public Friend getFriendById(Long userId) {
    return (Friend) friendsById.get(userId);
  }

  /**
   * Linear scan that returns the first matching index, or -1 if the id is absent.
   */
  public int indexOfId(long id) {
    int index = -1;
    int size = size();
    for (int i = 0; i < size; i++) {
      if (id == getFriend(i).getId().longValue()) {
        index = i;
        break;
      }
    }
    return index;
  }

  public Friend getFriendByName(String name) {
    if (name != null) {
      int size = size();
      for (int i = 0; i < size; i++) {
        Friend f = getFriend(i);
        if (name.equals(f.getName())) {
          return f;
        }
      }
    }
    return null;
  }

  public List getVisibleFriends() {
    List visible = com.google.common.collect.bx_2.a();
    int size = size();
    for (int i = 0; i < size; i++) {
      Friend friend = getFriend(i);
      if (friend.isVisible()) {
        visible.add(friend);
      }
    }
    return visible;
  }

  /**
   * Returns true if there are pending friends.
   */
  public boolean hasPendingFriends() {
    if (size() > 0) {
      int size = size();
      // Starts at 1 so the user's own entry at index 0 is never counted as pending.
      for (int i = 1; i < size; ++i) {
        Friend friend = getFriend(i);
        if (friend.isPending() && !friend.isHidden()) {
          return true;
        }
      }
    }
    return false;
  }

  public int countVisible() {
    int numVisible = 0;
    int size = size();
    for (int i = 0; i < size; i++) {
      if (getFriend(i).isShownOnMap()) {
        numVisible++;
      }
    }
    return numVisible;
  }

  /**
   * Clears memoized values. Needs to be called if the friends data is
   * updated.
   */
  public void clearCaches() {
    visibleIndexSet = null;
    pendingIndexSet = null;
  }

  /**
   * Gets a set of indices of friends to be shown on the map, sorted by
   * distance to the first of them.
   */
  public LongSet getVisibleIndices() {
    // Built once and reused until clearCaches runs, so it goes stale if friends change without
    // that call.
    if (visibleIndexSet == null) {
      visibleIndexSet = new LongSet(size());
      int fsize = size();
      for (int i = 0; i < fsize; ++i) {
        if (getFriend(i).isShownOnMap()) {
          visibleIndexSet.add(i);
        }
      }
      // sort friends based on distances to the first visible friend
      if (!visibleIndexSet.isEmpty()) {
        // The lowest-indexed visible friend is the anchor and gets key 0 without measuring a
        // distance.
        LatLng anchor = getFriend((int) visibleIndexSet.get(0) ).getPoint();
        LongSet distances = new LongSet();
        distances.add(0L);
        int indicesSize = visibleIndexSet.size();
        for (int i = 1; i < indicesSize; ++i) {
          long dis = (long) getFriend((int) visibleIndexSet.get(i) ).getPoint()
              .distanceTo(anchor);
          distances.add(dis);
        }
        SortUtil.sortAscendingByKeys(visibleIndexSet, distances);
      }
    }
    return visibleIndexSet;
  }

  /**
   * Gets a set of indices of friends shown on the map, sorted by latitude.
   */
  public LongSet getPendingIndices() {
    // Memoized like visibleIndexSet. Latitudes are sorted in descending order, so the northernmost
    // friend comes first.
    if (pendingIndexSet == null) {
      pendingIndexSet = new LongSet(size());
      int fsize = size();
      for (int i = 0; i < fsize; ++i) {
        if (getFriend(i).isShownOnMap()) {
          pendingIndexSet.add(i);
        }
      }
      // sort indices based on latitudes
      if (!pendingIndexSet.isEmpty()) {
        LongSet latitudes = new LongSet();
        int indicesSize = pendingIndexSet.size();
        for (int i = 0; i < indicesSize; ++i) {
          long latitude = getFriend((int) pendingIndexSet.get(i)).getPoint()
              .getLatitude();
          latitudes.add(latitude);
        }
        SortUtil.sortDescendingByKeys(pendingIndexSet, latitudes);
      }
    }
    return pendingIndexSet;
  }
}
