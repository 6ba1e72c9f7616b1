/*
 * Item source for OfflineOverlay, a list of OfflineSegment in insertion order. Selection and
 * filtering are not supported: select and setFilter do nothing, no item is ever selected and the
 * index mapping is the identity.
 */
package app.ui.controls;

import com.google.common.collect.Lists;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.LayerItem;

import java.util.List;

/**
 * The OfflinePointStack provides the offline areas shown by OfflineOverlay.
 * <p>
 * An <code>OfflinePointStack</code> contains <code>OfflineSegment</code>
 * objects.
 */
class OfflinePointStack implements FriendDataSource {
  private List items = Lists.a();

  public void add(OfflineSegment segment) {
    items.add(segment);
  }
  
  @Override
  public LayerItem getSelectedItem() {
    return null;
  }

  @Override
  public void select(int index) {
  }

  @Override
  public int getSelectedIndex() {
    // Reports index 0 even though getSelectedItem returns null.
    return 0;
  }

  @Override
  public byte getFilter() {
    return 0;
  }

  @Override
  public void setFilter(byte friendGroup) {
   
  }

  @Override
  public LayerItem getItem(int index) {
    // Indexes follow list order; an out-of-range index throws from the list.
    return (LayerItem) items.get(index);
  }

  @Override
  public int toItemIndex(int index) {
    return index;
  }

  @Override
  public int size() {
    return items.size();
  }
}
