/*
 * Base for steps that show saved and recent items as tabs. start enters the step once, which runs
 * showView and so builds the full tab set; showTabs(true) gives a reduced set. Each tab wraps one
 * SuggestServices list in a section. Item clicks reach the subclass hooks only while the step is
 * active.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.AppState;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.dialog.OfflineStorageDialog;

import java.util.List;

import app.items.SuggestServices;
import app.items.WizardAction;
import app.items.WizardSession;

/**
 * Abstract class for wizard steps with lists and/or dialogs for viewing
 * and accessing "suggest" in some way.
 */
public abstract class ListWizardStep extends WizardStep
      implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

  /**
   * Tab to select when the tabs are built; null means "stars".
   */
  String selectedTab;

  protected AppState host;

  private OfflineStorageDialog offlineDialog;

  /**
   * Taken from SuggestServices when the step is constructed; start uses it to refresh the wizard
   * action.
   */
  protected WizardSession stateSink = SuggestServices.getInstance().getSession();

  protected ListWizardStep(ActivityHost controller) {
    super(controller);
  }

  /**
   * host is replaced on every call, but entering, the optional refresh and setInWizard happen only
   * when the step is not already active.
   */
  public void start(AppState host, String tabName, boolean currentStateValid) {
    this.host = host;

    if (!isActive()) {
      selectedTab = tabName;
      enter();
      if (currentStateValid) {
        stateSink.refreshAction(false, WizardAction.ACTIVATE_WIZARD);
      }
      host.setInWizard(true);
    }
  }

  /**
   * @param myPlacesTabOnly if {@code true}, leaves out the offline, directions, my maps and
   *     queries tabs.
   */
  protected void showTabs(boolean myPlacesTabOnly) {
    SuggestServices suggestServices = SuggestServices.getInstance();
    Section stars = new StarsSection(suggestServices.getStars());
    PlaceListSection starredPlaces =
        new PlaceListSection(suggestServices.getStarredPlaces(), 750);
    PlaceListSection places = new PlaceListSection(suggestServices.getRecentPlaces());

    QueriesSection queries;
    DatedItemsSection routes;
    PlaceListSection checkins;

    // In reduced mode the queries, directions and my maps sections are set to null and so get no
    // tab; checkins also get no tab when disabled in AppConfig.
    if (!myPlacesTabOnly) {
      queries = new QueriesSection(suggestServices.getQueries().getHistory());
      routes = new DatedItemsSection(suggestServices.getDirections(), 745);
    } else {
      queries = null;
      routes = null;
    }
    if (AppConfig.getInstance().isCheckinsEnabled()) {
      checkins = new PlaceListSection(suggestServices.getCheckins(), 744);
    } else {
      checkins = null;
    }
    PlaceListSection rated = new PlaceListSection(suggestServices.getRated(), 747);
    MyMapsSection maps;
    if (myPlacesTabOnly) {
      maps = null;
    } else {
      maps = new MyMapsSection(suggestServices.getMyMaps(), 746);
    }

    // "historyGroup" is the sequence of sections visible in "Recent" tab
    List<Section> historyGroup =
        Lists.newArrayList(starredPlaces, places, routes, checkins, maps, rated);
    while (historyGroup.remove(null));
    SectionAdapter recentList = new SectionAdapter(historyGroup, 748);

    // The same starredPlaces section object appears both here and in the recent list.
    List<Section> myPlaces = Lists.newArrayList(stars, starredPlaces);
    SectionAdapter myPlacesList = new SectionAdapter(myPlaces);

    // Tabs are added in this order: offline (only when not reduced and offline storage is
    // enabled), stars, recent, directions, my maps, checked-in, rated, queries.
    TabDialog tabs = new TabDialog(this, controller);
    if (!myPlacesTabOnly &&
        AppConfig.isOfflineEnabled()) {
      // Add offline storage tab.
      offlineDialog = new OfflineStorageDialog(controller);
      tabs.addTab(Strings.get(859), "offline", offlineDialog);
    }

    tabs.addTab(Strings.get(1403), "stars", myPlacesList);
    tabs.addTab(Strings.get(1074), "recent", recentList);

    if (routes != null) {
      tabs.addTab(Strings.get(252), "directions", routes);
    }
    if (maps != null) {
      tabs.addTab(Strings.get(727), "mymaps", maps);
    }
    if (checkins != null) {
      tabs.addTab(Strings.get(111), "checked-in", checkins);
    }
    tabs.addTab(Strings.get(1009), "rated", rated);

    if (queries != null) {
      tabs.addTab(Strings.get(1270), "queries", queries);
    }
    if (selectedTab != null) {
      tabs.selectTab(selectedTab);
    } else {
      tabs.selectTab("stars");
    }

    // The earlier tab dialog is only hidden, not dismissed, before the new one replaces it.
    if (view != null) {
      view.hide();
    }
    view = tabs;
    view.show();
  }

  @Override
  protected void showView() {
    showTabs(false);
  }

  @Override
  protected void hideView() {
    super.hideView();
  }

  /**
   * Exits the step directly instead of sending the base class's event to the controller.
   */
  @Override
  public void onBack() {
    exit();
  }

  /**
   * Final so that subclasses override handleItemClick; clicks that arrive while the step is
   * inactive are dropped.
   */
  public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    if (isActive()) {
      handleItemClick(parent, v, position, id);
    }
  }

  public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
    if (isActive()) {
      return handleItemLongClick(parent, v, position, id);
    }
    return false;
  }

  protected void handleItemClick(AdapterView<?> parent, View v, int position, long id) {
    // Do nothing.
  }

  protected boolean handleItemLongClick(AdapterView<?> parent, View v, int position, long id) {
    return false;
  }
}
