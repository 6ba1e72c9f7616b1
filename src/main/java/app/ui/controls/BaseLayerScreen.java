package app.ui.controls;

import android.view.View;

import app.map.view.MapController;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.android.AndroidVectorView;
import com.google.googlenav.ui.view.CardView;
import com.google.googlenav.ui.view.android.BaseDialog;

import app.items.ItemDetails;
import app.items.SuggestServices;

import java.util.ArrayList;
import java.util.List;

import geo.LatLng;
import map.Projection;

/**
 * A layer of places: a tap on one of its items on the map selects it and shows its bubble (the
 * card its bubble builder makes), and the place's pages open from there (showPage).
 */
public abstract class BaseLayerScreen extends MapLayer {
  /** The bubble shown for the selection, or null. */
  protected CardView bubble;
  /** The page of the selection that shows (showPage), or null. */
  private BaseDialog shownPage;
  private boolean drivingMode;

  public BaseLayerScreen(UiController controller, Projection projection,
      MapController mapController, LayerOwner owner, FriendDataSource items) {
    super(controller, projection, mapController, owner, items);
  }

  public BaseLayerScreen(UiController controller, Projection projection,
      MapController mapController, LayerOwner owner) {
    this(controller, projection, mapController, owner, null);
  }

  /** Whether the place has layers to show (its layer entries). */
  public static boolean hasLayerContents(FriendRecord place) {
    return place.getEntryCount() > 0;
  }

  /** The icon a place with this icon key shows, or null without a key. */
  public static com.google.googlenav.ui.PlaceInfo getIconInfo(String iconKey) {
    return iconKey == null ? null : new com.google.googlenav.ui.PlaceInfo(iconKey);
  }

  /** Whether the bubble shows the place's address row. */
  public boolean showsExtraRow() {
    return true;
  }

  /** Whether the bubble shows the place's notes and distance. */
  public boolean showsDetails() {
    return true;
  }

  /** The point distances to places are measured from: the map's centre. */
  public LatLng getReferencePoint() {
    return mapView.getCenter();
  }

  /** The selected place, or null. */
  public FriendRecord getSelectedPlace() {
    return getSelection();
  }

  public boolean isDrivingMode() {
    return drivingMode;
  }

  public void setDrivingMode(boolean drivingMode) {
    this.drivingMode = drivingMode;
  }

  /**
   * A tap on the map at screen point (x, y): the layer's item there, if any, is selected and its
   * bubble shown. Whether an item was there.
   */
  public boolean onMapTap(int x, int y) {
    int index = findItemAt(x, y);
    if (index < 0) {
      return false;
    }
    selectItem(index);
    return true;
  }

  /** Selects the item at index (its bubble shows) and draws the layer again. */
  public void selectItem(int index) {
    setSelectedIndex(index);
    repaint();
  }

  /** A new selection shows its bubble (stepping through items too); none takes the bubble away. */
  @Override
  public void setSelectedIndex(int index) {
    super.setSelectedIndex(index);
    if (getSelection() != null) {
      showBubble();
    } else {
      hideBubble();
    }
  }

  /** The items are replaced: the bubble of the old selection goes. */
  @Override
  protected void onDestroyItems() {
    hideBubble();
    super.onDestroyItems();
  }

  /** The builder of the layer's bubble; null for a layer that shows none. */
  protected BaseLayerView createBubbleView() {
    return null;
  }

  /** The bubble's card is made: a layer gives it the listener that a tap on the card goes to. */
  protected void onBubbleShown(CardView card) {
  }

  /** Shows the bubble of the selected item over the map (an earlier one goes away). */
  public void showBubble() {
    hideBubble();
    BaseLayerView builder = createBubbleView();
    FriendRecord place = getSelection();
    if (builder == null || place == null) {
      return;
    }
    bubble = builder.buildBubble();
    if (bubble == null) {
      return;
    }
    onBubbleShown(bubble);
    AndroidVectorView view = MapsActivity.getMapsActivity(controller.getActivity()).getView();
    if (view != null && view.getMapView() != null) {
      View card = bubble.getCardView();
      view.showBubble(place.getLocation(), card, bubble, null);
    }
  }

  /** Takes the bubble away. */
  public void hideBubble() {
    if (bubble != null) {
      bubble.remove();
      View card = bubble.getCardView();
      if (card != null && card.getParent() instanceof android.view.ViewGroup) {
        ((android.view.ViewGroup) card.getParent()).removeView(card);
      }
      bubble = null;
      AndroidVectorView view = MapsActivity.getMapsActivity(controller.getActivity()).getView();
      if (view != null) {
        view.refreshMap();
      }
    }
  }

  /**
   * Opens a page of the selection (a key of PageViewFactory: 0 details, 4 list, 5 driving view, 7
   * venues, 20 information; another key throws).
   */
  public void showPage(int key) {
    if (getSelectedPlace() == null) {
      return;
    }
    shownPage = new PageViewFactory(this).createPage(key);
    shownPage.show();
  }

  /** Back from a page of the selection: the page closes and the map shows again. */
  public void goBack() {
    if (shownPage != null) {
      shownPage.dismiss();
      shownPage = null;
    }
  }

  /** The item selection wizard is done with the selection: back to the map. */
  public void onCompleted() {
    goBack();
  }

  /** The page of the selection that shows, or null. */
  public BaseDialog getShownPage() {
    return shownPage;
  }

  /** The context of the layer's pages: the controller (its activity host and location). */
  public UiController getMapContext() {
    return controller;
  }

  /** Whether the place is starred: its item in the stars store is on. */
  public boolean isStarred(FriendRecord place) {
    Object item = SuggestServices.getInstance().getStars().getStore().getItem("cid=" + place.getId());
    return item instanceof ItemDetails && ((ItemDetails) item).isEnabled();
  }

  /** Whether a place can be starred (and compared): it has an id to store it under. */
  public static boolean canAddPhoto(FriendRecord place) {
    return place.getId() != null;
  }

  /** Whether a place can be added to My Places: it has an id. */
  public static boolean canAddReview(FriendRecord place) {
    return place.getId() != null;
  }

  /** The results the page's flags are made from: the layer's items. */
  public FriendDataSource getDetailsResults() {
    return getItems();
  }

  /** The summary of the layer that a place page's head shows: the layer's title. */
  public String getSummary() {
    return getTitle() == null ? null : getTitle().toString();
  }

  /** The layer's badge for a place: its distance from the reference point. */
  public String getBadge(FriendRecord place) {
    return DistanceLabels.format(place, getReferencePoint());
  }

  /** Whether the layer keeps an expanded or collapsed state for its places: a PlaceDetailItemSource. */
  public boolean hasExpansionState(FriendRecord place) {
    return this instanceof layer.PlaceDetailItemSource;
  }

  /** Whether the layer is a directory of places (a venue list's title says so). */
  public boolean isDirectory() {
    return false;
  }

  /** The action rows of the options page of a place (PlaceOptionsDialog): directions and call. */
  public List getActions(FriendRecord place) {
    List rows = new ArrayList();
    rows.add(new listitem.PlaceInfoItem(23, place, null, this));
    rows.add(new listitem.ActionItem(6, this, place, getBadge(place), isDirectory()));
    return rows;
  }

  /** The menu rows of the options page of a place: the layer adds none. */
  public List getMenuItems(FriendRecord place) {
    return new ArrayList();
  }

  /** An action of a page of the place (data, or the selection without it). */
  public boolean performAction(int action, int arg, Object data) {
    return handleAction(action, arg, data == null ? getSelectedPlace() : data);
  }

  /** 1400 stars the place (or unstars a starred one). */
  @Override
  public boolean handleAction(int action, int arg, Object data) {
    FriendRecord place = data instanceof FriendRecord ? (FriendRecord) data : getSelectedPlace();
    if (action == 1400 && place != null) {
      controller.savePlace(place, 0);
      return true;
    }
    return super.handleAction(action, arg, data);
  }

  public CardView getBubble() {
    return bubble;
  }

  @Override
  public void onRemoved(boolean destroying) {
    hideBubble();
    super.onRemoved(destroying);
  }
}
