/*
 * Page-change listener that LocationHistoryDialog installs on its ViewPager; of its three
 * callbacks only b_ does anything, logging a HistoryLogger secondary action on each call, while
 * scroll and c_ events are ignored.
 */
package com.google.googlenav.ui.view.dialog;

import android.support.v4.view.ViewPager;

import com.google.googlenav.friend.history.HistoryLogger;

class FriendHistoryPageListener implements ViewPager.OnPageChangeListener {
  final LocationHistoryDialog dialog;

  FriendHistoryPageListener(LocationHistoryDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void b_(int page) {
    HistoryLogger.logSecondaryAction();
  }

  @Override
  public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void c_(int state) {
  }
}
