package com.google.googlenav.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.google.googlenav.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of a TabHost whose pages are the pages of a ViewPager: a tab change shows its page and a
 * page swiped to selects its tab. Each tab is titled by a string of the strings table.
 */
public class TabChangeAdapter extends PagerAdapter
    implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
  protected final Context context;
  protected final TabHost tabHost;
  protected final ViewPager pager;
  protected final LayoutInflater inflater;
  private final TabConfig config;
  private final List<View> pages = new ArrayList<View>();

  public TabChangeAdapter(Context context, TabHost tabHost, ViewPager pager,
      LayoutInflater inflater, TabConfig config) {
    this.context = context;
    this.tabHost = tabHost;
    this.pager = pager;
    this.inflater = inflater;
    this.config = config;
    tabHost.setOnTabChangedListener(this);
    pager.setOnPageChangeListener(this);
  }

  /** Adds a tab titled by string titleId whose page is content. */
  public void addTab(int titleId, View content) {
    pages.add(content);
    final Context ctx = context;
    tabHost.addTab(tabHost.newTabSpec(String.valueOf(titleId))
        .setIndicator(Strings.get(titleId))
        .setContent(new TabHost.TabContentFactory() {
          @Override
          public View createTabContent(String tag) {
            // The tab's page shows in the pager; the tab host's own content stays empty.
            View empty = new View(ctx);
            empty.setMinimumWidth(0);
            empty.setMinimumHeight(0);
            return empty;
          }
        }));
    pager.setAdapter(this);
    if (config != null && config.firstTab < pages.size()) {
      tabHost.setCurrentTab(config.firstTab);
    }
    pager.setCurrentItem(tabHost.getCurrentTab());
  }

  @Override
  public void onTabChanged(String tabId) {
    pager.setCurrentItem(tabHost.getCurrentTab());
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  /** A page swiped to selects its tab. */
  @Override
  public void b_(int position) {
    if (tabHost.getCurrentTab() != position) {
      tabHost.setCurrentTab(position);
    }
  }

  @Override
  public void c_(int state) {
  }

  @Override
  public int getCount() {
    return pages.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View page = pages.get(position);
    if (page.getParent() == null) {
      container.addView(page);
    }
    return page;
  }

  /** Pages stay in the pager: a list taken out and put back takes no touch until laid out again. */
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
