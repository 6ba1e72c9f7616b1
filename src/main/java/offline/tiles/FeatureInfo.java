/*
 * Holds one map feature's location, tile, label text, rank and id, and orders such records by rank
 * and then by tile zoom. Static helpers pull a label and a location from a raw Feature by
 * switching on its type code. Types 8, 11 and 2 are read as polylines with label lists, type 7 as
 * a single position with two labels, and every other type gives an empty label and no location.
 * equals and hashCode use the same five fields, so equal records hash alike.
 */
package offline.tiles;

import geo.LatLng;

import java.util.ArrayList;
import java.util.List;

import mapdata.NotifyErrorRunnable;
import mapdata.NotifyLoadedRunnable;
import geo.GeoPoint;
import mapdata.HistoryGroup;
import mapdata.RoadSegment;
import mapdata.DownloadJob;
import mapdata.Feature;
import mapdata.FeatureId;

public class FeatureInfo implements Comparable {
  private LatLng mLocation;
  private DownloadJob mTileCoords;
  private String mLabelText;
  private int mRank;
  private FeatureId mFeatureId;

  /**
   * Throws ClassCastException when given anything other than a FeatureInfo.
   */
  @Override
  public int compareTo(Object another) {
    return compareFeatures((FeatureInfo) another);
  }

  public DownloadJob getTileCoords() {
    return mTileCoords;
  }

  public int getRank() {
    return mRank;
  }

  // Negative values are better.
  // 0 = equal.
  // Positive values are worse.
  public int compareFeatures(FeatureInfo other) {
    // Higher rank sorts first: rank 5 against rank 3 gives 3 - 5 = -2. Equal ranks fall back to
    // zoom, with lower zoom first; if either tile is null, the two count as equal.
    if (getRank() != other.getRank()) {
      return other.getRank() - getRank();
    }
    DownloadJob myCoords = getTileCoords();
    DownloadJob otherCoords = other.getTileCoords();
    if (myCoords != null && otherCoords != null) {
      return myCoords.getZoom() - otherCoords.getZoom();
    }
    return 0;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((mFeatureId == null) ? 0 : mFeatureId.hashCode());
    result = prime * result + ((mLabelText == null) ? 0 : mLabelText.hashCode());
    result = prime * result + ((mLocation == null) ? 0 : mLocation.hashCode());
    result = prime * result + mRank;
    result = prime * result + ((mTileCoords == null) ? 0 : mTileCoords.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || obj.getClass() != getClass()) {
      return false;
    }

    FeatureInfo other = (FeatureInfo) obj;
    return (com.google.common.base.Objects.equal(mFeatureId, other.mFeatureId)
        && com.google.common.base.Objects.equal(mLabelText, other.mLabelText)
        && com.google.common.base.Objects.equal(mLocation, other.mLocation)
        && com.google.common.base.Objects.equal(mRank, other.mRank)
        && com.google.common.base.Objects.equal(mTileCoords, other.mTileCoords));
  }

  @Override
  public String toString() {
    return "FeatureInfo [mLocation=" + mLocation + ", mTileCoords=" + mTileCoords + ", mLabelText="
        + mLabelText + ", mRank=" + mRank + ", mFeatureId=" + mFeatureId + "]";
  }

  /**
   * Joins the non-null label parts with spaces and then collapses whitespace, so parts "Main\nSt"
   * and "North" become "Main St North". A feature with no parts yields the empty string.
   */
  public static String extractLabel(Feature feature) {
    List<NotifyErrorRunnable> parts = collectLabelParts(feature);
    StringBuilder sb = new StringBuilder();
    for (NotifyErrorRunnable part : parts) {
      if (part != null) {
        sb.append(part.getText()).append(' ');
      }
    }
    return normalizeWhitespace(sb.toString());
  }

  /**
   * Parts keep the feature's label order; type 7 adds its primary label and then its secondary
   * label.
   */
  private static List<NotifyErrorRunnable> collectLabelParts(Feature feature) {
    List<NotifyErrorRunnable> parts = new ArrayList<NotifyErrorRunnable>();
    switch (feature.getType()) {
      case 8:
      case 11: {
        NotifyLoadedRunnable f = (NotifyLoadedRunnable) feature;
        for (int i = 0; i < f.getLabelCount(); i++) {
          parts.add(f.getLabel(i));
        }
        break;
      }
      case 2: {
        RoadSegment f = (RoadSegment) feature;
        for (int i = 0; i < f.getLabelCount(); i++) {
          parts.add(f.getLabel(i));
        }
        break;
      }
      case 7: {
        HistoryGroup f = (HistoryGroup) feature;
        parts.add(f.getPrimaryLabel());
        parts.add(f.getSecondaryLabel());
        break;
      }
      default:
        break;
    }
    return parts;
  }

  public static LatLng extractLocation(Feature feature) {
    GeoPoint geoPoint = extractPoint(feature);
    return geoPoint == null ? null : new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
  }

  /**
   * Polyline features use the point halfway along the line; types without a case leave the point
   * null, so extractLocation returns null.
   */
  private static GeoPoint extractPoint(Feature feature) {
    GeoPoint geoPoint = null;
    switch (feature.getType()) {
      case 8:
      case 11: {
        NotifyLoadedRunnable f = (NotifyLoadedRunnable) feature;
        geoPoint = f.getPolyline().getPointAlong(0.5f);
        break;
      }
      case 2: {
        RoadSegment f = (RoadSegment) feature;
        geoPoint = f.getPolyline().getPointAlong(0.5f);
        break;
      }
      case 7: {
        HistoryGroup f = (HistoryGroup) feature;
        geoPoint = f.getPosition();
        break;
      }
    }
    return geoPoint;
  }

  /**
   * Newlines become spaces first, then each whitespace run becomes one space, and the ends are
   * trimmed.
   */
  private static String normalizeWhitespace(String text) {
    return text == null ? null : text.replace('\n', ' ').replaceAll("\\s+", " ").trim();
  }
}
