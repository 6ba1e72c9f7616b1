/*
 * Shows one place in the notifier header and lists what can be done with it in a popup.
 * buildHeader fills the header, and createAdapter builds the rows through buildItems.
 * ItemClickListener then runs the tapped row's action code. The place's icon comes from an image
 * batch cache. When the icon is not cached yet, the panel registers itself as the Callback, and
 * refreshData rebuilds the rows so the icon can appear. setPlace and updateResults also rebuild
 * the rows, once an adapter exists.
 */
package com.google.googlenav.mylocationnotifier;

import batch.BatchSender;
import app.ui.callbacks.Callback;

import android.widget.AdapterView;
import android.widget.ListAdapter;

import icons.PlaceIcon;

import app.location.LocationProvider;
import location.LocationProviders;
import app.ui.controls.BaseLayerScreen;
import com.google.googlenav.ui.PlaceFormatter;
import app.ui.list.ListItem;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.PhotoEntry;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.IconLoader;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.PlaceInfo;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.PlaceItemBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link NotifierPanel} that handles a place and what can be done at it.
 */
public class PlaceNotifierPanel extends NotifierPanel implements Callback {

  /**
   * Action codes are stored as each row's id and matched in ItemClickListener.
   */
  static final int ACTION_SAVE = 2;

  static final int ACTION_START = 3;

  static final int ACTION_WEBSITE = 5;

  static final int ACTION_PHONE = 4;

  static final int ACTION_VISIT = 6;

  static final int ACTION_MAKE_ANCHOR = 7;

  /**
   * Passed into each place row so the row can load images through the same batch cache.
   */
  private final IconLoader iconLoader;

  private final BatchSender cache;

  /**
   * Stays null until createAdapter runs, so every rebuild checks it first.
   */
  ListItemAdapter adapter;

  FriendRecord place;

  /**
   * The last icon taken from the cache. A row built before the icon arrives uses the earlier
   * value, which may be null.
   */
  private PlaceIcon cachedIcon;

  private PlaceInfo cachedPlaceInfo;

  private boolean hasResults = false;

  /**
   * Results that the make-anchor action hands back to the manager.
   */
  PlaceResults results;

  /**
   * True when the panel asks a question about the place instead of opening its list straight away.
   */
  boolean localOnly;

  /**
   * Creates a {@link PlaceNotifierPanel}.
   */
  public PlaceNotifierPanel(
      FriendRecord place,
      MyLocationNotifierManager manager,
      PlaceResults results,
      boolean localOnly) {
    super(manager);
    this.place = place;
    this.results = results;
    this.localOnly = localOnly;
    // The icon cache is shared with the IconLoader created below.
    cache = uiState.getImageServices().getBatchSender();
    iconLoader = new IconLoader(cache, MapContext.getInstance().getIconFactory());
  }

  @Override
  protected void onShown() {
    // A localOnly panel waits for a header tap (HeaderClickListener) before showing its list.
    if (!localOnly) {
      showPopup();
    }

    // When the results check accuracy, the last known fix is passed to the manager.
    if (results.checksAccuracy()) {
      LocationProvider provider = LocationProviders.getInstance();
      manager.updateLocation(provider.getLastLocation());
    }

    return;
  }

  @Override
  protected void buildHeader() {
    if (headerView == null) {
      headerView = (HeaderView) mapsActivity.getLayoutInflater().inflate(
          2130968818, null);

      CharSequence title;
      if (localOnly) {
        title = Strings.get(710);
      } else {
        title = Strings.get(712);
        title = MapContext.emphasize(title);
      }

      findText(headerView, 2131755082).setText(title);

      String text = place.getTitle();
      if (localOnly) {
        // A localOnly header reads as a question, so "Cafe" becomes "Cafe?".
        text += "?";
      }
      findText(headerView, 2131755038).setText(text);
    }

    // The click listener is set on every call, including when the header is reused.
    headerView.setOnClickListener(new HeaderClickListener(this));
  }

  @Override
  protected ListAdapter createAdapter() {
    // The adapter is kept so later updates can replace its items.
    adapter = new ListItemAdapter(mapsActivity, null, buildItems(), 8);
    return adapter;
  }

  /**
   * The Callback method: addPlaceItem registers this panel through cache.request when an icon is
   * not cached yet.
   */
  @Override
  public void refreshData() {
    if (adapter != null) {
      if (cachedPlaceInfo != null) {
        cachedIcon = cache.get(cachedPlaceInfo);
      }
      // Rebuilding calls addPlaceItem again, which now finds the icon in the cache.
      adapter.setItems(buildItems());
    }
  }

  @Override
  public void updateResults(List places, String anchorLabel) {
    hasResults = true;
    // Results built here always have accuracy checking on.
    results = new PlaceResults(places, manager, anchorLabel, true);

    if (headerView != null) {
      findText(headerView, 2131755082).setText(
          Strings.get(723));
    }

    if (adapter != null) {
      adapter.setItems(buildItems());
    }
  }

  /**
   * Rows always start with the place row, then save and start directions. Phone, website and layer
   * rows are added only when the place has them. For example, a place with a website but no phone
   * and no layers gets four rows.
   */
  private List buildItems() {
    List list = new ArrayList();
    addPlaceItem(list);
    list.add(
        createItem(Strings.get(714),
        2130838127, ACTION_SAVE));
    list.add(createItem(
        Strings.get(112),
        2130838037,
        ACTION_START));

    // A phone id of -1 means the place has no phone, so no phone row is added. The label then
    // depends on whether the phone is mobile.
    if (place.getPhoneId() != -1) {
      list.add(createItem(
          Strings.get(
              !place.getPhone().isMobile()
                  ? 1058
                  : 1016),
          2130838134,
          ACTION_PHONE));
    }

    if (place.getWebsiteUrl() != null) {
      list.add(createItem(
          Strings.get(485),
          2130838142,
          ACTION_WEBSITE));
    }

    if (BaseLayerScreen.hasLayerContents(place)) {
      list.add(createItem(
          Strings.get(797),
          2130838129,
          ACTION_VISIT));
    }

    return list;
  }

  private void addPlaceItem(List list) {
    String title = place.getTitle();
    String subtitle = PlaceFormatter.format(place, false);
    PlaceInfo placeInfo = BaseLayerScreen.getIconInfo(place.getIconKey());
    if (placeInfo != null) {
      // An icon that is not cached is requested with this panel as the Callback, and until it
      // arrives the row uses the previous cachedIcon.
      if (!cache.contains(placeInfo)) {
        cache.request(placeInfo, this);
      } else {
        cachedIcon = cache.get(placeInfo);
      }
    }
    String primaryDetails = null;
    String secondaryDetails = null;
    PhotoEntry photoInfo = null;
    // Basic places get no address, snippet or photo.
    if (!place.isBasic()) {
      primaryDetails = place.getAddress(false);
      secondaryDetails = place.getSnippet();
      photoInfo = place.getPhoto();
    }
    list.add(new PlaceItemBuilder()
        .setType(1)
        .setLayout(2130968861)
        .setTitle(title)
        .setDetails(primaryDetails)
        .setSnippet(secondaryDetails)
        .setSubtitle(subtitle)
        .setIcon(cachedIcon)
        .setPosition(-1)
        .setIconLoader(iconLoader)
        .setPhoto(photoInfo)
        .setHighlighted(place.getKind() == 0)
        .setHighlighted(place.getKind() == 0 || place.isHighlighted())
        .setDividerVisible(false)
        .build());
  }

  @Override
  protected AdapterView.OnItemClickListener createItemClickListener() {
    return new ItemClickListener(this);
  }

  public void setPlace(FriendRecord place) {
    this.place = place;
    // The manager's currentPlace is kept in step with this panel's place.
    manager.currentPlace = place;
    // The previous place's icon is cleared so that it is not shown for the new place.
    cachedIcon = null;
    cachedPlaceInfo = null;

    if (adapter != null) {
      adapter.setItems(buildItems());
    }
  }

  private ListItem createItem(CharSequence text, int iconRes, int action) {
    // The action code goes into HeaderItem's iconRes slot and the icon resource goes into
    // iconResId.
    return new HeaderItem(this, action, text, iconRes);
  }
}
