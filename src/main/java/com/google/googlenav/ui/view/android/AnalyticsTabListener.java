/*
 * Tab-change callback that first lets the adapter do its own tab switching, then logs a short code
 * for the tab that is now current.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.google.googlenav.ui.TabChangeAdapter;
import com.google.googlenav.ui.TabConfig;

import eventlog.Logger;

/**
 * Tab Listener that logs tab selection events.
 */
class AnalyticsTabListener extends TabChangeAdapter {
  final TabbedPlaceView tabView;
  
  AnalyticsTabListener(TabbedPlaceView tabView, Context context,
      InstrumentableTabHost tabHost, ViewPager pager,
      LayoutInflater inflater, TabConfig config) {
    super(context, tabHost, pager, inflater, config);
    this.tabView = tabView;
  }

  @Override public void onTabChanged(String tabId) {
    super.onTabChanged(tabId);

    // Get current page name.
    String tabName = "";
    // Positions 0, 1 and 2 get their own codes; any other position leaves the name empty, so the
    // log still fires with a bare "t=".
    switch (tabView.tabHost.getCurrentTab()) {
      case 0:
        tabName = "ab";
        break;
      case 1:
        tabName = "ph";
        break;
      case 2:
        tabName = "po";
        break;
      default:
        break;
    }
    Logger.log(5, "t", Logger.format(new String[] {"t=" + tabName}));    
  }
}
