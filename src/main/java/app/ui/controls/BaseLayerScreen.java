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
import com.google.googlenav.ui.view.android.PlaceDetailsView;

import geo.LatLng;
import map.Projection;

/**
 * A layer of places: a tap on one of its items on the map selects it and shows its bubble (the
 * card its bubble builder makes), and the place's pages open from there (showPage).
 */
public abstract class BaseLayerScreen extends MapLayer {
  /** The bubble shown for the selection, or null. */
  protected CardView bubble;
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
   * venues, 20 information). Until PageViewFactory is in the build (it waits on TabbedPlaceView),
   * the details page 0 and the driving page 5 open the page it offers for a place without tabs,
   * PlaceDetailsView; then this becomes `new PageViewFactory(this).createPage(key).show()`.
   */
  public void showPage(int key) {
    FriendRecord place = getSelectedPlace();
    if (place == null || (key != 0 && key != 5)) {
      return;
    }
    PlaceDetailsView page = new PlaceDetailsView(place, this);
    if (key == 5) {
      setDrivingMode(true);
      page.setDriving(true);
    }
    page.show();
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
