/*
 * Builds and drives a tabbed screen for one place. createView inflates the layout, fills in the
 * title-bar controls or hides them under the action-bar layout, then registers two or three tab
 * pages with an AnalyticsTabListener. The first page is a list from buildMenuItems, the second
 * comes from a TabHelper, and the third, a footer, is added only for a non-blank category. The
 * starred field is the shared star state: refreshStar reloads it from the details source,
 * toggleStar flips it after sending the toggle action, and the title-bar star, ToggleClickListener
 * and the action-bar menu all draw their icon from it.
 */
package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.googlenav.Analytics;
import com.google.googlenav.AppConfig;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.LocationInfo;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.TouchscreenButtons;
import com.google.googlenav.ui.wizard.ActivityHost;

import java.util.List;

import app.ui.controls.BaseLayerScreen;
import layer.PlaceDetailItemSource;
import app.ui.controls.VisibilityFlags;
import layer.VisibilityHelper;
import listitem.ActionItem;
import listitem.PlaceHeaderItem;
import listitem.PlaceInfoItem;
import listitem.RatingItem;
import listitem.ReviewItem;
import listitem.SectionItem;
import placetabs.FooterBuilder;
import placetabs.TabController;
import placetabs.TabHelper;
import text.StringFormat;

public class TabbedPlaceView extends PlaceDetailsView {

  public TabbedPlaceView(FriendRecord place, BaseLayerScreen parent) {
    // The location info and activity host both come from the parent's map context.
    this(place, parent, parent.getMapContext().getLocationInfo(), parent
        .getMapContext().getActivityHost());
  }

  /** Constructor when specifying a wizard state. */
  protected TabbedPlaceView(FriendRecord place, BaseLayerScreen parent,
      LocationInfo resourceHelper, ActivityHost wizardState) {
    super(place, parent);
    this.resourceHelper = resourceHelper;
    this.wizardState = wizardState;
  }

  /**
   * Created in createView; it owns the tab pages and logs tab changes.
   */
  private com.google.googlenav.ui.TabChangeAdapter tabController;
  protected final LocationInfo resourceHelper;
  protected final ActivityHost wizardState;
  /**
   * Stays null until createDetailsTab runs; onResume checks this before refreshing it.
   */
  private TabHelper tabHelper;

  /** Whether the place is starred. */
  boolean starred;
  /**
   * Null until createView runs with a non-null place; refreshStar checks for that, while
   * updateViewVisibility uses it whenever footerView is set.
   */
  InstrumentableTabHost tabHost;
  private ViewPager viewPager;

  @Override public View createView() {
    View root = null;
    // With a null place nothing is inflated, no tabs exist, and the method returns null.
    if (place != null) {
      Analytics.getInstance().logPlace(place);
      VisibilityHelper.recordView(place);

      root = getLayoutInflater().inflate(R.layout.place_view_tabs, null);

      setupView(root);

      tabHost = (InstrumentableTabHost) root.findViewById(android.R.id.tabhost);
      // determine if we're starred
      starred = detailsSource.isStarred(place);
      // Without the action-bar layout the tab host's own title, plus and star views form the
      // header; with it, the add and star controls live in the options menu built by
      // onCreateOptionsMenu instead.
      if (!AppConfig.getInstance().isActionBarLayout()) {
        TextView title = (TextView) tabHost.findViewById(R.id.title);
        title.setText(place.getTitle());

        View add = tabHost.findViewById(R.id.plus);
        if (AppConfig.getInstance().isFavoritesEnabled()) {
          TouchscreenButtons.setClickListener(add, new ActionClickListener(this));
          // onCreateOptionsMenu sets the same state flag when its add item is visible, so both
          // layouts mark the place alike.
          place.setStateFlag(39);
        } else {
          add.setVisibility(View.GONE);
        }

        ImageView star = (ImageView) tabHost.findViewById(R.id.star);
        TouchscreenButtons.setClickListener(star, new ToggleClickListener(this, star));
      
        // Sets the star image and its visibility from the freshly read starred state.
        refreshStar();
      } else {
        // Under the action-bar layout the in-page title is hidden, and so is the tab's location
        // view when the location button is enabled and the layout has one.
        tabHost.findViewById(R.id.title).setVisibility(View.GONE);
        if (AppConfig.getInstance().isLocationButtonEnabled()) {
          View location = tabHost.findViewById(R.id.tab_location);
          if (location != null) {
            location.setVisibility(View.GONE);
          }
        }
      }

      tabHost.setup();
      // The pager is looked up after setup and before createTabController, which needs both
      // tabHost and viewPager.
      viewPager = (ViewPager) tabHost.findViewById(R.id.pager);
      tabController = createTabController();
      // Tabs are added in a fixed order, list then details then the optional footer; the position
      // switch in AnalyticsTabListener reads the current tab by index.
      tabController.addTab(994, createListTab());
      tabController.addTab(995, createDetailsTab());
      // When isBlank reports the category blank, only two tabs exist.
      if (!StringFormat.isBlank(place.getCategory())) {
        tabController.addTab(996, createFooterView());
      }
      updateViewVisibility();
    }
    return root;
  }

  /**
   * On return the details tab (if built) is refreshed and the star state is re-read; under the
   * action-bar layout the menu is invalidated so its star icon and titles follow that state.
   */
  @Override public void onResume() {
    super.onResume();
    if (tabHelper != null) {
      tabHelper.refresh();
    }
    refreshStar();
    if (AppConfig.getInstance().isActionBarLayout()) {
      invalidateOptionsMenu();
    }
  }

  /**
   * showFooter picks one of two states, the footer alone or the tab host alone; with no footerView
   * nothing changes.
   */
  @Override protected void updateViewVisibility() {
    if (footerView != null) {
      if (showFooter) {
        footerView.setVisibility(View.VISIBLE);
        tabHost.setVisibility(View.GONE);
      } else {
        tabHost.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);
      }
    }
  }

  private com.google.googlenav.ui.TabChangeAdapter createTabController() {
    // The adapter gets no TabConfig.
    return new AnalyticsTabListener(this, getContext(), tabHost, viewPager,
        getLayoutInflater(), null);
  }

  private View createListTab() {
    View results = getLayoutInflater().inflate(R.layout.list_items, null);
    List list = buildMenuItems();
    ListView listView = (ListView) results.findViewById(R.id.list);
    listAdapter = new ListItemAdapter(getContext(), detailsSource, list, 36);
    listView.setAdapter(listAdapter);
    // Clicks and focusable children are wired here; the adapter is kept in the inherited
    // listAdapter field.
    listView.setOnItemClickListener(new ListItemClickListener(this));
    listView.setItemsCanFocus(true);
    listView.setVisibility(View.VISIBLE);

    return results;
  }

  private View createDetailsTab() {
    TabController controller = new TabController(tabHost, 1, resourceHelper);
    // Kept in the tabHelper field so onResume can refresh this same view later.
    tabHelper = new TabHelper(getLayoutInflater(), this, wizardState,
        actionListener, controller);
    return tabHelper.getView();
  }

  /**
   * Returns an empty list while showFooter is set. Otherwise it builds the page top to bottom:
   * header, summary and detail items, spacer, overview, info, action and section items, ratings,
   * attributes and action groups, then the optional photo and rating items, footer items, the
   * review item and, last, an optional expand/collapse row.
   */
  @Override protected List buildMenuItems() {
    List list = Lists.newArrayList();
    if (!showFooter) {
      Object ident = place.getIdentity();
      VisibilityFlags flags =
          VisibilityHelper.createFlags(place,detailsSource.getDetailsResults(),
              ident);
      list.add(new PlaceHeaderItem(0, actionListener, place,
          detailsSource.getSummary()));
      // In this class hasTabs returns true, so every directory flag passed below is true.
      boolean directory = hasTabs();
      addSummaryItems(list, directory);
      addDetailItems(flags, list, directory);
      addSpacer(list);
      addOverviewItems(list, flags);
      list.add(new PlaceInfoItem(23, place, flags,
          detailsSource));
      list.add(new ActionItem(6, actionListener, place,
          detailsSource.getBadge(place), directory));
      list.add(new SectionItem(24, place));
      addRatingItems(list, flags, directory);
      addAttributeItems(list, flags, directory);
      addActionItems(list, flags, directory);
      if (hasPhotos()) {
        list.add(createPhotoItem(flags));
      }
      if (hasReviews()) {
        list.add(new RatingItem(place, 11, directory));
      }
      addFooterItems(list);
      list.add(new ReviewItem(10, place, directory));
      // Only a source that keeps expansion state is cast to PlaceDetailItemSource; the place's
      // position picks the record for the expand/collapse row, and a null from create adds no row.
      if (detailsSource.hasExpansionState(place)) {
        PlaceDetailItemSource source = (PlaceDetailItemSource) detailsSource;
        int pos = source.getPosition(place);
        ListItemExpandCollapseListener expandListener =
            ListItemExpandCollapseListener.create(
                (FriendRecord) source.getItems().getItem(pos),
                Strings.getString(1399),
                pos, source, 19,
                directory);
        if (expandListener != null) {
          list.add(expandListener);
        }
      }
    }
    return list;
  }

  View createFooterView() {
    return new FooterBuilder(place, resourceHelper).build(getLayoutInflater());
  }

  @Override protected boolean hasTabs() {
    return true;
  }

  /**
   * Under the action-bar layout only, the add item shows when favorites are enabled, and the star
   * item shows with the current starred icon when canAddPhoto allows it. The compare and my-places
   * items and the shared share, more, report, help and settings groups are set up in every layout.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    activity.getMenuInflater().inflate(R.menu.menu, menu);
    if (AppConfig.getInstance().isActionBarLayout()) {
      MenuItem addItem = menu.findItem(R.id.menu_add);
      addItem.setTitle(Strings.getString(969));
      addItem.setVisible(AppConfig.getInstance().isFavoritesEnabled());
      if (addItem.isVisible()) {
        // Same state flag the title-bar plus button sets in createView.
        place.setStateFlag(39);
      }

      MenuItem starItem = menu.findItem(R.id.menu_star);
      if (starItem != null) {
        if (BaseLayerScreen.canAddPhoto(place)) {
          starItem.setIcon(starred ? R.drawable.star_on : R.drawable.star_off);
          starItem.setVisible(true);
        } else {
          starItem.setVisible(false);
        }
      }
    }
    MenuItem compareItem = menu.findItem(R.id.menu_compare);
    if (compareItem != null) {
      // Uses the same canAddPhoto check that governs the star.
      compareItem.setVisible(BaseLayerScreen.canAddPhoto(place));
    }
    addShareItems(menu);
    addMoreItems(menu);
    // The inflated menu must contain menu_my_places; unlike the star and compare items it is not
    // null-checked.
    menu.findItem(R.id.menu_my_places)
        .setVisible(BaseLayerScreen.canAddReview(place));
    addReportItems(menu);
    addHelpItems(menu);
    addSettingsItems(menu);
    return true;
  }

  @Override
  public boolean prepareOptionsMenu(Menu menu) {
    MenuItem starItem = menu.findItem(R.id.menu_compare);
    if (starItem != null) {
      starItem.setTitle(detailsSource.isStarred(place)
          ? Strings.getString(1082)
          : Strings.getString(1408));
    }
    MenuItem addItem = menu.findItem(R.id.menu_my_places);
    addItem.setTitle(place.isFavorited() ? Strings
        .getString(110) : Strings
        .getString(153));
    return true;
  }

  @Override
  protected boolean handleMenuItem(int featureId, MenuItem item) {
    // Handled ids return true; any other id returns whatever the superclass handler returns.
    boolean result = true;
    switch (item.getItemId()) {
      case R.id.menu_add:
        // The action bar's form of the plus button (ActionClickListener).
        detailsSource.performAction(2313, -1, null);
        break;
      case R.id.menu_my_places:
        // The action id depends on whether the place is favorited: 2115 if so, 2100 if not.
        detailsSource.performAction(place.isFavorited() ? 2115 : 2100, -1, null);
        break;
      case R.id.menu_star:
        // toggleStar flips starred first, so the icon set next shows the new state.
        toggleStar();
        item.setIcon(starred ? R.drawable.star_on : R.drawable.star_off);
        break;      
      case R.id.menu_compare:
        toggleStar();
        break;    
      default:
        result = super.handleMenuItem(featureId, item);
    }
    return result;
  }

  @Override protected boolean onBackKey() {
    // Back is always consumed after handing it to the details source.
    detailsSource.goBack();
    return true;
  }

  /* package */ final void toggleStar() {
    // Sends action 1400 with the place, then flips the local flag without re-reading the source;
    // refreshStar later resynchronises it from isStarred.
    detailsSource.performAction(1400, -1, place);
    starred = !starred;
  }

  /**
   * Reloads starred in every layout, but updates the title-bar star image only outside the
   * action-bar layout and once tabHost exists; the star is hidden when canAddPhoto is false.
   */
  private void refreshStar() {
    starred = detailsSource.isStarred(place);
    if (!AppConfig.getInstance().isActionBarLayout() && tabHost != null) {
      ImageView star = (ImageView) tabHost.findViewById(R.id.star);
      if (star != null) {
        if (BaseLayerScreen.canAddPhoto(place)) {
          star.setVisibility(View.VISIBLE);
          star.setImageResource(starred ? R.drawable.star_on : R.drawable.star_off);
        } else {
          star.setVisibility(View.GONE);
        }
      }
    }
  }

  public FriendRecord getPlace() {
    return place;
  }

}
