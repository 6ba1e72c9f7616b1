/*
 * Reads a layer's name, zoom range, flag, default icon index and icons from fixed tags of its
 * proto once, in the constructor, then only hands them out; includes tests a zoom against that
 * range.
 */
package layerinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The zoom range, flag and icons of a layer, from the layer's state message (LayerProtos.LAYER).
 */
public class ZoomLevels {
  private final float minZoom;
  private final float maxZoom;
  private final int flag;
  private final int defaultIconIndex;
  private final Bitmap[] icons;
  private final String name;

  public ZoomLevels(ProtoBuf layer) {
    name = layer.has(1) ? layer.getString(1) : null;
    // A missing tag 2 or 3 leaves 0 or Float.MAX_VALUE as that bound, so a layer without both
    // takes every non-negative zoom.
    minZoom = layer.has(2) ? layer.getFloat(2) : 0f;
    maxZoom = layer.has(3) ? layer.getFloat(3) : Float.MAX_VALUE;
    flag = layer.has(4) ? layer.getInt(4) : 0;
    defaultIconIndex = layer.has(6) ? layer.getInt(6) : 0;
    // Tag 5 repeats, one encoded image per entry; with no entries icons stays null, not an empty
    // array.
    int count = layer.getCount(5);
    if (count == 0) {
      icons = null;
    } else {
      icons = new Bitmap[count];
      for (int i = 0; i < count; i++) {
        byte[] data = layer.getBytes(5, i);
        icons[i] = BitmapFactory.decodeByteArray(data, 0, data.length);
      }
    }
  }

  public boolean includes(float zoom) {
    // Both bounds count: with 2 and 10, zooms 2 and 10 are included, 10.5 is not.
    return zoom >= minZoom && zoom <= maxZoom;
  }

  public int getFlag() {
    return flag;
  }

  public int getDefaultIconIndex() {
    return defaultIconIndex;
  }

  public Bitmap[] getIcons() {
    return icons;
  }

  /** The name of the layer these levels belong to. */
  public String getName() {
    return name;
  }
}
