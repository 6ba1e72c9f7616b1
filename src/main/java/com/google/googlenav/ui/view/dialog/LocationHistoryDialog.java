/*
 * Shows a friend's location history as ViewPager pages, one HistorySection per entry of items, and
 * refreshPager redraws after each change to that list. createView seeds a first set of pages.
 * setHistoryItems merges loaded trips into day pages, keeps SegmentLoadingPanel pages at either
 * edge so more days can be asked for, and keeps a trailing HistorySectionView. setSingleDay and
 * showEmptyHistory replace everything with one loading panel, and the header button, up and back
 * report onDone to the HistoryDialogHost.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.friend.history.CivilDay;
import com.google.googlenav.friend.history.EmptyHistorySection;
import com.google.googlenav.friend.history.HistoryEntry;
import com.google.googlenav.friend.history.HistoryLogger;
import com.google.googlenav.friend.history.HistoryGroup;
import com.google.googlenav.friend.history.HistorySection;
import com.google.googlenav.friend.history.HistorySectionView;
import com.google.googlenav.friend.history.NoCheckinsSection;
import com.google.googlenav.friend.history.SegmentListPanel;
import com.google.googlenav.friend.history.SegmentLoadingPanel;
import com.google.googlenav.ui.view.android.BaseDialog;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Displays friend location history. */
public class LocationHistoryDialog extends BaseDialog {

  HistoryDialogHost listener;
  private HistoryPagerAdapter historyPagerAdapter;
  private ViewPager viewPager;
  /**
   * Pager pages in order; refreshCurrentItem indexes this list by the pager's position, so it must
   * stay aligned with the pages shown.
   */
  List<HistorySection> items = Lists.newArrayList();

  public LocationHistoryDialog(HistoryDialogHost listener) {
    this.listener = listener;
    initTitleBar(getTitle(), 2131755045, 2130838041);
  }

  @Override
  public String getTitle() {
    return Strings.get(649);
  }

  static CivilDay today() {
    return CivilDay.yesterday();
  }

  @Override
  public boolean usesCustomLayout() {
    return true;
  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    actionBar.setDisplayHomeAsUpEnabled(true);
  }

  @Override
  protected boolean onUpPressed() {
    if (listener != null) {
      listener.onDone();
      return true;
    }
    return false;
  }

  /** Replaces the pages with the given trips for the given range of days. */
  public void setHistoryItems(List<HistoryGroup> trips, CivilDay dateFrom,
      CivilDay dateTo, CivilDay loadingThrough) {
    List<HistoryEntry> historyItems = buildHistoryItems(trips, dateFrom,
        dateTo, loadingThrough);
    // A HistorySectionView left at the end by the previous build is carried over as the trailing
    // page.
    HistorySection footer = null;
    if (!items.isEmpty()) {
      footer = items.get(items.size() - 1);
    }
    if (footer instanceof HistorySectionView) {
      footer = (HistorySectionView) footer;
    } else {
      footer = null;
    }

    items.clear();
    items.addAll(historyItems);
    // If no footer is carried over, a new one is made only when the last built entry's key equals
    // today().
    if (footer != null) {
      items.add(footer);
    } else if (historyItems.get(historyItems.size() - 1).getKey()
        .equals(today())) {
      items.add(new HistorySectionView(getContext(), listener));
    }

    refreshPager();
  }

  private List<HistoryEntry> buildHistoryItems(List<HistoryGroup> trips,
      CivilDay loadingFrom, CivilDay loadingTo, CivilDay loadingThrough) {
    List<HistoryEntry> entries = Lists.newArrayList();
    // Starts from the day entries already shown; pages that are not entries, such as the footer,
    // are left out.
    for (HistorySection item : items) {
      if (item instanceof HistoryEntry) {
        entries.add((HistoryEntry) item);
      }
    }

    // Remove old entries.
    Iterator<HistoryEntry> i = entries.iterator();
    // Entries are dropped if they are NoCheckinsSection placeholders, if their key is
    // loadingThrough itself, or if loadingThrough.daysUntil of their key exceeds 14.
    while (i.hasNext()) {
      HistoryEntry historyEntry = i.next();
      if (historyEntry instanceof NoCheckinsSection) {
        i.remove();
      } else if (historyEntry.getKey().equals(loadingThrough)) {
        i.remove();
      } else if (loadingThrough.daysUntil(historyEntry.getKey()) > 14) {
        i.remove();
      }
    }

    // Add new entries.
    int newTripIndex = 0;
    // trips is walked in step with the days: a trip is used up only once a day reaches its day,
    // and the increment inside the condition runs only when the first two tests pass, which is why
    // the index minus one is read below. A trip that is used up but has no data still yields an
    // EmptyHistorySection. For example, days 1 to 5 with trips on days 2 and 4 give empty, list,
    // empty, list, empty.
    for (CivilDay day : CivilDay.range(loadingFrom, loadingTo)) {
      if (newTripIndex < trips.size()
          && day.compareDay(trips.get(newTripIndex).getDay()) >= 0
          && !trips.get(newTripIndex++).hasNoData()) {
        entries.add(new SegmentListPanel(day, getContext(), trips.get(newTripIndex - 1), listener));
      } else {
        entries.add(new EmptyHistorySection(day, getContext()));
      }
    }
    // Sorted by HistoryEntry's natural order; the steps below treat the first entry as the
    // earliest day and the last as the latest.
    Collections.sort(entries);

    // Puts a loading panel before the first page: for a first key D it is keyed D-1 and covers D-8
    // to D-1.
    if (!(entries.get(0) instanceof SegmentLoadingPanel)) {
      final CivilDay day = entries.get(0).getKey().addDays(-1);
      entries.add(0, new SegmentLoadingPanel(getContext(), day, listener, day.addDays(-7), day));
    }
    HistoryEntry lastEntry = entries.get(entries.size() - 1);
    // Adds a loading panel after the last page unless that page already is one or is keyed
    // today(); for a last key T-3, with T as today(), it covers T-2 to T+5, clamped to T.
    if (!(lastEntry instanceof SegmentLoadingPanel)
        && !lastEntry.getKey().equals(today())) {
      final CivilDay day = lastEntry.getKey().addDays(1);
      CivilDay endDay = day.addDays(7);
      if (endDay.compareDay(today()) > 0) {
        endDay = today();
      }
      entries.add(new SegmentLoadingPanel(getContext(), day, listener, day, endDay));
    }

    return entries;
  }

  public void setSingleDay(CivilDay day) {
    items.clear();
    // Loads a week centred on day, with the end clamped to today(); for a day one before today()
    // the range is day-3 to today().
    CivilDay dateFrom = day.addDays(-3);
    CivilDay dateTo = day.addDays(3);
    if (dateTo.compareDay(today()) > 0) {
      dateTo = today();
    }
    items.add(new SegmentLoadingPanel(getContext(), day, listener, dateFrom, dateTo));
    refreshPager();
  }

  /**
   * historyPagerAdapter is assigned in createView, so this method and its callers need the view to
   * be built first.
   */
  void refreshPager() {
    historyPagerAdapter.c();
  }

  @Override
  public void initHeaderButtons() {
    setHeaderButton(true, 2130838041,
        new FriendHistoryDialogCallback(this), 3011);
  }

  @Override
  public View createView() {
    View view = getLayoutInflater().inflate(
        2130968805, null);
    viewPager = (ViewPager) view.findViewById(2131755703);
    historyPagerAdapter = new HistoryPagerAdapter(this);
    viewPager.setOnPageChangeListener(new FriendHistoryPageListener(this));
    // The first pages are a NoCheckinsSection two days before twoDaysAgo, a loading panel keyed
    // today(), and the HistorySectionView footer.
    CivilDay twoDaysAgo = new CivilDay();
    CivilDay yesterday = twoDaysAgo.addDays(-2);
    items.add(new NoCheckinsSection(yesterday, getContext()));
    SegmentLoadingPanel loadingItem = new SegmentLoadingPanel(getContext(), today(), listener,
        twoDaysAgo.addDays(-7), today());
    items.add(loadingItem);
    items.add(new HistorySectionView(getContext(), listener));
    viewPager.setAdapter(historyPagerAdapter);
    // Index 1 opens the pager on the loading panel rather than the placeholder before it.
    viewPager.setCurrentItem(1);
    return view;
  }

  @Override
  public void onBackPressed() {
    if (listener != null) {
      listener.onDone();
    }
  }

  @Override
  protected void requestWindowFeatures() {
    if (!AppConfig.getInstance().isActionBarEnabled()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuItem item = menu.add(0, 0, 0, Strings.get(647));
    item.setIcon(2130838075);
    return true;
  }

  @Override
  public boolean handleMenuItem(int featureId, MenuItem item) {
    if (item.getItemId() == 0) {
      DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerListener(this), today().getYear(),
          today().getMonth(), today().getDayOfMonth());
      if (AndroidFeatures.supportsDatePickerMaxDate()) {
        dialog.getDatePicker().setMaxDate(today().getTimeMillis());
      }
      dialog.show();
      HistoryLogger.logDetailAction();
      return true;
    }
    return false;
  }

  public void showEmptyHistory() {
    // Drops every page, the footer included, and leaves one loading panel keyed today().
    items.clear();
    CivilDay twoDaysAgo = new CivilDay();
    SegmentLoadingPanel loadingItem = new SegmentLoadingPanel(getContext(), today(), listener,
        twoDaysAgo.addDays(-7), today());
    items.add(loadingItem);
    refreshPager();
  }

  public void refreshCurrentItem() {
    // viewPager is assigned in createView, so this also needs the view to be built first.
    items.get(viewPager.c()).refresh();
  }
}
