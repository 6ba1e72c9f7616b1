/*
 * Serves ViewPager pages from the owning LocationHistoryDialog's items, each a HistorySection. A
 * new page inflates a history_list view, binds its section and returns a PageHolder pairing the
 * two as the page key. Count and titles are read live from owner.items, so when the pager
 * refreshes, getItemPosition must re-find each page in the changed list.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.android.apps.maps.R;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 * A PagerAdapter for the History ViewPager.
 */

class HistoryPagerAdapter extends PagerAdapter {
  final LocationHistoryDialog owner;

  HistoryPagerAdapter(LocationHistoryDialog owner) {
    this.owner = owner;
  }

  @Override
  public int getCount() {
    return owner.items.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Inflated without a parent, then added to the container by hand, as PagerAdapter requires of
    // instantiateItem.
    View newPage = owner.getLayoutInflater().inflate(R.layout.history_list, null);
    com.google.googlenav.friend.history.HistorySection pageData =
        (com.google.googlenav.friend.history.HistorySection) owner.items.get(position);
    pageData.bind(newPage);
    container.addView(newPage);
    return new PageHolder(pageData, newPage);
  }

  // 手动查找与持有者页面相等的项目，并将持有者的视图重新绑定到该项目。

  @Override
  public int getItemPosition(Object object) {
    // Sections are matched with equals. An equal section keeps the existing view and gets its
    // current data bound. A section no longer present returns POSITION_NONE, so the pager removes
    // that page.
    PageHolder h = (PageHolder)object;
    for (int i = 0; i < owner.items.size(); ++i) {
      com.google.googlenav.friend.history.HistorySection data =
          (com.google.googlenav.friend.history.HistorySection) owner.items.get(i);
      if (data.equals(h.page)) {
        data.bind(h.view);
        return i;
      }
    }
    return PagerAdapter.POSITION_NONE;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    ((ViewPager)container).removeView(((PageHolder)object).view); // 移除页面视图
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == ((PageHolder)object).view;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Positions past the end give an empty title instead of an index error.
    if (position >= getCount()) {
      return "";
    }
    return ((com.google.googlenav.friend.history.HistorySection) owner.items.get(position)).getTitle();
  }
}
