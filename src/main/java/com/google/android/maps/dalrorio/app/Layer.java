/*
 * Tree node holding one map layer's display state: selection, dynamic and expandable flags, a byte
 * of flag bits, a zoom range or proto-supplied zoom levels, and an icon. LayerManager sets added
 * while it tracks the layer as active. applyProto swaps in new zoom levels, which then drive
 * isInZoomRange and getIcon.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.graphics.Bitmap;

import bitmaps.BitmapLoader;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import layerinfo.ZoomLevels;

/**
 * Layer information.
 */
public class Layer extends TreeNode {
  boolean added;
  final boolean selected;

  private final boolean dynamic;

  private final int layerType;
  private boolean expandable;

  /**
   * The custom title for a dynamic layer.  If this isn't set then the label
   * is used.
   */
  private String title;
  
  /**
   * The bitmapped lookup of different descriptive flags
   */
  private byte flags;

  private ZoomLevels zoomLevels = null;
  private float minZoom = -1.0f;
  private float maxZoom = -1.0f;
  private Bitmap icon;
  
  protected Layer(Context context, String name, String label, boolean selected,
      boolean dynamic, int layerType, boolean expandable, int icon) {
    super(name, label);
    
    // Every flag bit starts set, so isFlagSet is true until clearFlags or a non-empty setFlags
    // call.
    setAllFlags();

    this.selected = selected;
    this.dynamic = dynamic;
    this.layerType = layerType;
    this.expandable = expandable;

    if (icon > 0) {
      this.icon = BitmapLoader.loadBitmap(context.getResources(), icon);
    }
  }
  
  /**
   * flag is a bit index, so flag 3 tests mask 8.
   */
  boolean isFlagSet(int flag) {
    int flagMask = 1 << flag;
    return (flags & flagMask) != 0;
  }
  
  Layer setFlag(int flag) {
    flags |= (1 << flag);
    return this;
  }
  
  /**
   * An empty array sets every bit rather than none; otherwise only the listed bits remain, e.g.
   * {0, 2} gives 5.
   */
  Layer setFlags(int[] value) {
    if (value.length == 0) {
      flags = 0xFFFFFFFF;
    } else {
      flags = 0;
      for (int flag : value) {
        setFlag(flag);
      }
    }
    return this;
  }
  
  Layer setAllFlags() {
    flags = 0xFFFFFFFF;
    return this;
  }
  
  Layer clearFlags() {
    flags = 0;
    return this;
  }
  
  public int getLayerType() {
    return layerType;
  }
  
  public void setIcon(Bitmap icon) {
    this.icon = icon;
  }
  
  public void setZoomRange(float minZoom, float maxZoom) {
    this.minZoom = minZoom;
    this.maxZoom = maxZoom;
  }

  public boolean isExpandable() {
    return expandable;
  }
  public boolean hasZoomLevels() {
    return zoomLevels != null;
  }

  /**
   * Both bounds must be nonnegative for the explicit range to win, since -1 means unset. For
   * example, range 8 to 15 accepts 15.0 but rejects 15.5. Otherwise the zoom levels decide, and
   * with neither the result is false.
   */
  public boolean isInZoomRange(float zoom) {
    boolean zoomable = false;
    if (minZoom >= 0 && maxZoom >= 0) {
      zoomable = (zoom >= minZoom && zoom <= maxZoom);
    } else if (zoomLevels != null) {
      zoomable = zoomLevels.includes(zoom);
    }
    return zoomable;
  }

  public boolean isDynamic() {
    return dynamic;
  }

  public String getTitle() {
    // Non-dynamic layers always return null.
    return isDynamic() ? (title != null ? title : getLabel()) : null;
  }

  void setTitle(String title) {
    this.title = title;
  }
  
  public boolean isAdded() {
    return added;
  }

  public void setAdded(boolean added) {
    this.added = added;
  }

  /**
   * scale indexes the zoom-level icons: a negative value picks the default index, and an index
   * past the array gives null. An assigned icon ignores scale.
   */
  public Bitmap getIcon(int scale) {
    Bitmap bitmap = null;
    if (icon != null) {
      bitmap = icon; 
    } else if (zoomLevels != null) {
      int level = scale;
      if (level < 0) {
        level = zoomLevels.getDefaultIconIndex();
      }
      Bitmap[] bitmaps = zoomLevels.getIcons();
      if (bitmaps != null && level < bitmaps.length) {
        bitmap = bitmaps[level];
      }
    }
    return bitmap;
  }
  
  void applyProto(ProtoBuf proto) {
    zoomLevels = new ZoomLevels(proto);

    // The zoom-level flag is added on top of the bits already set.
    setFlag(zoomLevels.getFlag());
    if (zoomLevels.getIcons() != null) {
      // The layer's own icons replace any assigned icon.
      icon = null;
      // Clearing expandable stops LayerManager from assigning an options-button icon on
      // activation.
      expandable = false;
    }
  }

  public ZoomLevels getZoomLevels() {
    return zoomLevels;
  }
}
