package com.google.googlenav.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.database.MatrixCursor;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;

import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.UiController;

import java.util.ArrayList;
import java.util.List;

import ranked.RankedList;
import ranked.Record;
import ranked.SearchHistory;
import ranked.SuggestQuery;

/** The state of the main screen's action bar: whether it shows, and its height. */
public class ActionBarState {
  private static final ActionBarState INSTANCE = new ActionBarState();

  public static ActionBarState getInstance() {
    return INSTANCE;
  }

  /** The screen activate bound the bar to, or null; the current screen's bar comes first. */
  private Activity activity;
  private SearchView searchView;
  private MenuItem searchItem;
  /** Whether the search's back runs (from the box's collapse). */
  private boolean closing;

  private ActionBar getActionBar() {
    Activity current = MapContext.getInstance().getActivity() != null
        ? MapContext.getInstance().getActivity() : activity; // a former screen's bar is gone
    return current == null ? null : current.getActionBar();
  }

  /** Whether activate has bound the state to the current screen (a new screen binds it again). */
  public boolean isActive() {
    return activity != null && activity == MapContext.getInstance().getActivity();
  }

  /** The bar's menu is built again (what the screen offers may have changed). */
  public void invalidate() {
    Activity current = MapContext.getInstance().getActivity() != null
        ? MapContext.getInstance().getActivity() : activity; // a former screen's bar is gone
    if (current != null) {
      current.invalidateOptionsMenu();
    }
  }

  /**
   * Binds the state to the screen's activity (the second argument is not used); a former screen's
   * layer action and done mode are dropped.
   */
  public void activate(Activity activity, Object unused, UiController screen) {
    this.activity = activity;
    clearActions();
    mode = ActionBarControllerSdk14.MODE_NORMAL;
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
          if (listener.onQuerySubmitted(query)) {
            return true;
          }
          // Not taken by the listener: the query goes out as the screen's search, as a search
          // box bound to the activity's searchable sends it.
          android.content.Context context = view.getContext();
          android.content.Intent search = new android.content.Intent(
              android.content.Intent.ACTION_SEARCH)
              .setPackage(context.getPackageName())
              .putExtra(SearchManager.QUERY, query);
          Activity screen = activity != null ? activity : MapContext.getInstance().getActivity();
          if (screen != null) {
            search.setComponent(screen.getComponentName());
          }
          context.startActivity(search);
          hide();
          return true;
        }

        @Override
        public boolean onQueryTextChange(String text) {
          return false;
        }
      });
      // Typed text lists suggestions: the listener's own for the text first, then the suggest
      // engine's (history, saved places). A chosen one goes to the listener, else it is searched.
      final List<Record> shown = new ArrayList<Record>();
      SimpleCursorAdapter rows = new SimpleCursorAdapter(
          view.getContext(), android.R.layout.simple_list_item_1, null,
          new String[] {SearchManager.SUGGEST_COLUMN_TEXT_1},
          new int[] {android.R.id.text1}, 0);
      rows.setFilterQueryProvider(text -> {
        List<Record> found = new ArrayList<Record>();
        if (text != null && text.length() > 0) {
          found.add(listener.createSuggestion(text.toString()));
          RankedList more = SearchHistory.getInstance().query(
              SuggestQuery.fromText(text.toString()), false);
          for (int i = 0; i < more.size(); i++) {
            found.add(more.getItem(i));
          }
        }
        MatrixCursor cursor = new MatrixCursor(
            new String[] {"_id", SearchManager.SUGGEST_COLUMN_TEXT_1});
        for (int i = 0; i < found.size(); i++) {
          cursor.addRow(new Object[] {i, found.get(i).getDisplay()});
        }
        synchronized (shown) {
          shown.clear();
          shown.addAll(found);
        }
        return cursor;
      });
      view.setSuggestionsAdapter(rows);
      view.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
        @Override
        public boolean onSuggestionSelect(int position) {
          return false;
        }

        @Override
        public boolean onSuggestionClick(int position) {
          Record chosen;
          synchronized (shown) {
            chosen = shown.get(position);
          }
          if (listener.onSuggestionSelected(chosen)) {
            hide();
          } else {
            view.setQuery(chosen.getQuery(), true);
          }
          return true;
        }
      });
      // Closing the empty search box is the search's back.
      view.setOnCloseListener(new SearchView.OnCloseListener() {
        @Override
        public boolean onClose() {
          listener.onBackPressed();
          return false;
        }
      });
      // In the bar the box is closed by collapsing it (up or back), which runs no close listener.
      if (item != null) {
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
          @Override
          public boolean onMenuItemActionExpand(MenuItem expanded) {
            return true;
          }

          @Override
          public boolean onMenuItemActionCollapse(MenuItem collapsed) {
            if (!closing && view.getQuery().length() == 0) {
              // A rebuilt menu collapses the box and expands it again: only a box still closed
              // once the rebuild is done was closed by the user.
              new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                if (!closing && (searchItem == null || !searchItem.isActionViewExpanded())) {
                  closing = true; // the back may close the box itself (hide)
                  listener.onBackPressed();
                  closing = false;
                }
              });
            }
            return true;
          }
        });
      }
    }
  }

  /**
   * Shows the screen's icon (0 keeps it), title and subtitle, and whether up goes back; in done
   * mode the action's icon and label stay in place of the icon and title.
   */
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
    setMode(mode); // done mode keeps showing the action
  }

  /** The same as update: icon (0 keeps it), title, subtitle and whether up goes back. */
  public void configure(int iconId, CharSequence title, CharSequence subtitle,
      boolean backEnabled) {
    update(iconId, title, subtitle, backEnabled);
  }

  /** Shows the view in the bar in place of its title (the location notifier's header). */
  public void setCustomView(android.view.View view, ActionBar.LayoutParams params) {
    ActionBar bar = getActionBar();
    if (bar != null) {
      bar.setCustomView(view, params);
      bar.setDisplayShowCustomEnabled(true);
    }
  }

  /** Removes the bar's custom view: the title shows again. */
  public void clearCustomView() {
    ActionBar bar = getActionBar();
    if (bar != null) {
      bar.setCustomView(null);
      bar.setDisplayShowCustomEnabled(false);
    }
  }

  /** Clears the bar to the plain map screen: no title, subtitle or back, an empty search box. */
  public void reset() {
    update(0, null, null, false);
    setQuery("");
  }

  /** Binds a dialog's search box (the menu item's action view): a submitted query goes to it. */
  public void setupSearch(SearchView view, MenuItem item, final ActionBarCallback callback) {
    searchView = view;
    searchItem = item;
    if (view != null) {
      view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
          return callback.onQuerySubmit(query);
        }

        @Override
        public boolean onQueryTextChange(String text) {
          return false;
        }
      });
    }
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

  /** Opens the search box: the search item's action view expands. */
  public void showSearch() {
    if (searchItem != null && !searchItem.isActionViewExpanded()) {
      searchItem.expandActionView();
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

  /** The action a layer shows on the bar (icon and label; 0 and null when none), and the bar's mode. */
  private int actionIcon;
  private String actionLabel;
  private int mode = ActionBarControllerSdk14.MODE_NORMAL;

  /** Whether the home button navigates (up). */
  public void setNavigationEnabled(boolean enabled) {
    ActionBar bar = getActionBar();
    if (bar != null) {
      bar.setHomeButtonEnabled(enabled);
    }
  }

  /** Shows a layer's action on the bar; in done mode it stands in the home button's place. */
  public void showAction(int iconId, String label, Object unused, boolean enabled) {
    actionIcon = enabled ? iconId : 0;
    actionLabel = enabled ? label : null;
    setMode(mode);
  }

  /** Drops the layer's action. */
  public void clearActions() {
    actionIcon = 0;
    actionLabel = null;
  }

  /** Normal or done mode (ActionBarControllerSdk14.MODE_*): done shows the action as the bar's title. */
  public void setMode(int mode) {
    this.mode = mode;
    ActionBar bar = getActionBar();
    if (bar != null && mode == ActionBarControllerSdk14.MODE_DONE && actionLabel != null) {
      bar.setIcon(actionIcon);
      bar.setTitle(actionLabel);
    }
  }

  public int getMode() {
    return mode;
  }

  /** The label of the action shown, or null. */
  public String getActionLabel() {
    return actionLabel;
  }

  /** The action bar's height in pixels, 0 without one. */
  public int getHeight() {
    ActionBar bar = getActionBar();
    return bar == null ? 0 : bar.getHeight();
  }
}
