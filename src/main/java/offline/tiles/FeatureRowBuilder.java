/*
 * Turns a saved vector tile into index rows, one per feature that has both a non-empty label and a
 * location. Each row records the label, tile type, shard, tile key, rank and coordinates, plus the
 * feature id when there is one.
 */
package offline.tiles;

import geo.LatLng;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import mapdata.VectorTile;
import mapdata.DownloadError;
import mapdata.Feature;

class FeatureRowBuilder implements ValuesBuilder {

  @Override
  public List<ContentValues> buildValues(DownloadError downloadError, int shardId) {
    // The tile passed in must be a VectorTile; anything else throws ClassCastException here.
    VectorTile vt = (VectorTile) downloadError;

    List<ContentValues> contentValues = new ArrayList<ContentValues>();

    for (int i = 0; i < vt.getFeatureCount(); i++) {
      Feature k = vt.getFeature(i);
      String label = FeatureInfo.extractLabel(k);
      LatLng location = FeatureInfo.extractLocation(k);
      if (label != null && label.length() > 0 && location != null) {
        ContentValues row = new ContentValues();
        row.put("label", label);
        row.put("tile_type", downloadError.getType().getTypeId());
        row.put("shard_id", shardId);
        // Only the first element of the key pair is stored, which is the same value
        // TileCacheIndexer matches on when it updates or deletes rows.
        row.put("tile_key", (Long) util.AppUtils.getTileKey(downloadError.getType(), downloadError.getCoords()).first);
        if (k.getFeatureId() != null) {
          row.put("feature_id", k.getFeatureId().getValue());
        }
        if (location != null) {
          row.put("latitude", location.getLatitude());
          row.put("longitude", location.getLongitude());
        }
        row.put("rank", k.getRank());
        contentValues.add(row);
      }
    }

    return contentValues;
  }
}
