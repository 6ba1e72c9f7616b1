/*
 * Item source for MeasureOverlay's point and marker stacks, backed by a Vector in insertion order.
 * Selection and filtering are not supported, and the index mapping is the identity.
 */
package app.ui.controls;

import com.google.googlenav.FriendDataSource;
import com.google.googlenav.LayerItem;

import java.util.Vector;

/**
 * A FriendDataSource that holds the points of a measurement in the order
 * they were added.
 */
public class PointStack implements FriendDataSource {

  private final Vector points = new Vector();

  public void add(MeasurePoint point) {
    points.add(point);
  }

  public void clear() {
    points.removeAllElements();
  }

  public MeasurePoint getPoint(int i) {
    // Casts to MeasurePoint, which holds because add only accepts MeasurePoint.
    return (MeasurePoint) getItem(i);
  }

  @Override
  public LayerItem getSelectedItem() {
    return null;
  }

  @Override
  public void select(int p) {
    // Do nothing.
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
  public void setFilter(byte type) {
    // Do nothing.
  }

  @Override
  public LayerItem getItem(int p) {
    // Vector.elementAt throws ArrayIndexOutOfBoundsException for an out-of-range index.
    return (LayerItem) points.elementAt(p);
  }

  @Override
  public int toItemIndex(int p) {
    return p;
  }

  @Override
  public int size() {
    return points.size();
  }

}
