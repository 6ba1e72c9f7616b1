/*
 * Pairs a HistorySection with the page view it was bound to, serving as HistoryPagerAdapter's page
 * key.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * 用于链接页面数据和其视图的持有者。
 */

class PageHolder {
  final com.google.googlenav.friend.history.HistorySection page;
  final View view;

  public PageHolder(com.google.googlenav.friend.history.HistorySection page, View view) {
    this.page = page;
    this.view = view;
  }
}
