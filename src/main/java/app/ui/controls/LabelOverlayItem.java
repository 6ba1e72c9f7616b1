/*
 * Bubble view for map markers that switches to a card layout when the marker's record has at least
 * one card. Such a marker gets a CardViewBinder as its extra layout, no title and no buttons.
 * Markers without cards keep the PlaceBubbleView behaviour for all three hooks.
 */
package app.ui.controls;

import android.view.View;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.CardViewBinder;
import app.ui.list.ListItem;
import imageloader.BatchSender;

public class LabelOverlayItem extends PlaceBubbleView {

  protected final BatchSender sender;
  
  public LabelOverlayItem(MapLayer source, BatchSender sender) {
    super(source);
    this.sender = sender;
  }
  
  @Override
  protected ListItem getExtraLayout(FriendRecord marker) {
    // The binder needs the map view and the batch sender passed to the constructor.
    if (hasCardLayout(marker)) {
      
      CardViewBinder binder = new CardViewBinder(marker, getMapView(), sender);
      return binder;
      
    } else {
      return super.getExtraLayout(marker);
    }
  }
  
  /**
   * A card count of zero or less means the plain bubble is used.
   */
  private boolean hasCardLayout(FriendRecord marker) {
    return marker.getCardCount() > 0;
  }
  
  @Override
  protected String getTitle(FriendRecord marker) {
    if (hasCardLayout(marker)) {
      return null;
    }
    return super.getTitle(marker);
  }
  
  @Override
  protected void bindButtons(FriendRecord marker, View parent) {
    // Passing null for both buttons clears them, so a reused bubble shows no buttons left over
    // from a non-card marker.
    if (hasCardLayout(marker)) {
      // no buttons.
      setButtons(parent, null, null);
    }
    else {
      super.bindButtons(marker, parent);
    }
  }
}
