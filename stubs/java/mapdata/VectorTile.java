// Stands in for the renderer's fetched vector tile: a fetched tile (DownloadError, the renaming's
// name) with its features, the roads the server stand-in sends (VectorTiles.TILE: kind, points,
// name); the stand-in tiles come whole, never incomplete.
package mapdata;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.GeoPoint;

import model.ModelType;

public class VectorTile extends DownloadError {
  private final Feature[] features;

  public VectorTile(DownloadJob coords, ProtoBuf tile) {
    super(ModelType.VECTOR, coords, false);
    features = new Feature[tile.getCount(1)];
    for (int i = 0; i < features.length; i++) {
      ProtoBuf feature = tile.getProtoBuf(1, i);
      GeoPoint[] points = new GeoPoint[feature.getCount(2)];
      for (int j = 0; j < points.length; j++) {
        points[j] = new GeoPoint(feature.getProtoBuf(2, j).getInt(1),
            feature.getProtoBuf(2, j).getInt(2));
      }
      NotifyErrorRunnable[] labels = feature.has(3)
          ? new NotifyErrorRunnable[] {new NotifyErrorRunnable(feature.getString(3))}
          : new NotifyErrorRunnable[0];
      // A road's id is its tile and index; main roads (kind 2) rank above streets.
      features[i] = new RoadSegment(new FeatureId(coords.getZoom() + "/" + coords.getX() + "/" + coords.getY() + "/" + i), feature.getInt(1), labels,
          new FeatureLine(points));
    }
  }

  public boolean isIncomplete() {
    return false;
  }

  public int getFeatureCount() {
    return features.length;
  }

  public Feature getFeature(int i) {
    return features[i];
  }
}
