/*
 * Keeps a tile overlay in step with the selected, highlightable result of a details layer and asks
 * the map view to animate when the overlay reports a change. addTileSource records in dirty
 * whether an update changed anything, and flushPending consumes that flag; both hold this object's
 * lock. setSuppressed turns off the handling of hidden layers.
 */
package app.ui.controls;

import model.ModelType;
import com.google.android.maps.dalrorio.vector.TileOverlay;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.QueryNormalizer;
import com.google.common.collect.ImmutableSet;

public class MapViewListener implements LayerListener {

  private final VectorMapView mapView;
  private final TileOverlay overlay;
  private boolean dirty = false;
  private boolean suppressed = false;

  public MapViewListener(VectorMapView data,
                         TileOverlay overlay) {
    this.mapView = data;
    this.overlay = overlay;
  }

  public synchronized void addTileSource(String val) {
    // The OR keeps a change reported by an earlier call pending until flushPending clears it.
    dirty |= overlay.update(new ImmutableSet.Builder<String>().add(val).build());
  }
  
  public void onLayerShown(MapLayer detailLayer) {
  }

  public void onLayerHidden(MapLayer detailLayer) {
    if (suppressed) {
      return;
    }
    if (detailLayer instanceof DetailsSource) {
      addTileSource(null);
      flushPending();
    }
  }

  public void setSuppressed(boolean suppressed) {
    this.suppressed = suppressed;
  }

  public void onLayerUpdated(MapLayer detailLayer) {
    if (detailLayer instanceof DetailsSource
        && mapView.getCameraModel().getModelType() == ModelType.STANDARD) {
      DetailsSource source = (DetailsSource) detailLayer;
      QueryNormalizer results = source.getResults();

      // Only selection mode 1 leads to a highlight. When the selected record is highlightable, its
      // feature key becomes the only entry in the set passed to the overlay.
      if ((results != null) && (results.getSelectionMode() == 1)) {
        FriendRecord record = (FriendRecord) results.get(
            results.getSelectedIndex());
        String val = record.getFeatureKey();
        if (record.isHighlightable()) {
          addTileSource(val);
          flushPending();
        }
      }
    }
  }

  private synchronized void flushPending() {
    if (dirty) {
      mapView.setAnimationState(true, true);
      dirty = false;
    }
  }
}
