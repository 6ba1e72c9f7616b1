// Stand-in for the support library's PagerAdapter: supplies the pages of a ViewPager. Each page is
// a key object made by instantiateItem; isViewFromObject ties a child view to its key.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
  /** From getItemPosition: the item is gone and the pager destroys it. */
  public static final int POSITION_NONE = -2;
  /** From getItemPosition: the item keeps its position. */
  static final int POSITION_UNCHANGED = -1;

  /** The pager showing this adapter, if any; told when the items change. */
  ViewPager pager;

  /** The number of pages. */
  public abstract int getCount();

  /** Adds the page at position to container and returns its key object. */
  public abstract Object instantiateItem(ViewGroup container, int position);

  /** Removes the page with the given key from container. */
  public abstract void destroyItem(ViewGroup container, int position, Object object);

  /** Whether view is the page of the given key object. */
  public abstract boolean isViewFromObject(View view, Object object);

  /** The new position of a key after a change, POSITION_UNCHANGED or POSITION_NONE. */
  public int getItemPosition(Object object) {
    return POSITION_UNCHANGED;
  }

  /** A title for the page; none by default. */
  public CharSequence getPageTitle(int position) {
    return null;
  }

  /** Tells the pager that the items changed (notifyDataSetChanged). */
  public void c() {
    if (pager != null) {
      pager.dataSetChanged();
    }
  }
}
