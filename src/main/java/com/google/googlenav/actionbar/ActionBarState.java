package com.google.googlenav.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.view.MenuItem;
import android.widget.SearchView;

import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.UiController;

/** The state of the main screen's action bar: whether it shows, and its height. */
public class ActionBarState {
  private static final ActionBarState INSTANCE = new ActionBarState();

  public static ActionBarState getInstance() {
    return INSTANCE;
  }

  /** The screen activate bound the bar to, or null. */
  private Activity activity;
  private SearchView searchView;
  private MenuItem searchItem;

  private ActionBar getActionBar() {
    Activity current = activity != null ? activity : MapContext.getInstance().getActivity();
    return current == null ? null : current.getActionBar();
  }

  /** Whether activate has bound the state to a screen. */
  public boolean isActive() {
    return activity != null;
  }

  /** Binds the state to the screen's activity (the second argument is not used). */
  public void activate(Activity activity, Object unused, UiController screen) {
    this.activity = activity;
  }

  /**
   * Binds the bar's search box (the menu item's action view): it is offered while the listener
   * allows search, and a submitted query goes to the listener.
   */
  public void bind(SearchView view, MenuItem item, final ActionBarListener listener) {
    searchView = view;
    searchItem = item;
    if (item != null) {
      item.setVisible(listener.isSearchEnabled());
    }
    if (view != null) {
      view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
          return listener.onQuerySubmitted(query);
        }

        @Override
        public boolean onQueryTextChange(String text) {
          return false;
        }
      });
    }
  }

  /** Shows the screen's icon (0 keeps it), title and subtitle, and whether up goes back. */
  public void update(int iconId, CharSequence title, CharSequence subtitle, boolean backEnabled) {
    ActionBar bar = getActionBar();
    if (bar == null) {
      return;
    }
    if (iconId != 0) {
      bar.setIcon(iconId);
    }
    bar.setTitle(title);
    bar.setSubtitle(subtitle);
    bar.setDisplayHomeAsUpEnabled(backEnabled);
  }

  /** Clears the bar to the plain map screen: no title, subtitle or back, an empty search box. */
  public void reset() {
    update(0, null, null, false);
    setQuery("");
  }

  /** Puts the text in the search box without submitting it. */
  public void setQuery(String query) {
    if (searchView != null) {
      searchView.setQuery(query, false);
    }
  }

  /** Whether the action bar is showing over the screen. */
  public boolean isVisible() {
    ActionBar bar = getActionBar();
    return bar != null && bar.isShowing();
  }

  /** Closes the search box: the search item's action view collapses. */
  public void hide() {
    if (searchItem != null && searchItem.isActionViewExpanded()) {
      searchItem.collapseActionView();
    }
  }

  /** Whether the action bar is showing; the same as isVisible. */
  public boolean isShowing() {
    return isVisible();
  }

  /** Titles the main screen's action bar. */
  public void setTitle(String title) {
    ActionBar bar = getActionBar();
    if (bar != null) {
      bar.setTitle(title);
    }
  }

  /** The action bar's height in pixels, 0 without one. */
  public int getHeight() {
    ActionBar bar = getActionBar();
    return bar == null ? 0 : bar.getHeight();
  }
}
