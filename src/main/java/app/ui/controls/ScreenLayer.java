package app.ui.controls;

import app.map.view.MapController;

import com.google.googlenav.LayerItem;
import com.google.googlenav.layer.LayerList;
import com.google.googlenav.ui.DrawContext;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.view.CardView;

import geo.MapBounds;
import graphics.Image;
import map.Projection;

/**
 * A map layer made from a named layer list (its items, drawn with the map context's images), with
 * an icon and a loading view, and the switches of what the map may do while it shows.
 */
public abstract class ScreenLayer extends MapLayer {
  /** The images and glyphs the layer draws with. */
  protected final MapContext context;
  protected final LayerList layers;
  protected final MapBounds view;
  /** Shown while the layer loads; the layer has no view of its own for it. */
  protected final CardView loadingView = new CardView(null, null, true);
  protected Image icon;
  /** The item drawn as the layer's current one (the selection), and a point to project onto. */
  protected LayerItem currentItem;
  protected final android.graphics.Point screenPoint = new android.graphics.Point();

  protected ScreenLayer(UiController controller, Projection projection,
      MapController mapController, LayerOwner owner, LayerList layers, MapBounds view) {
    super(controller, projection, mapController, owner, layers);
    this.context = MapContext.getInstance();
    this.layers = layers;
    this.view = view;
  }

  /** A layer-list layer's type; its subclasses name their own. */
  @Override
  public int getLayerType() {
    return 2;
  }

  public LayerList getLayer() {
    return layers;
  }

  public Image getIcon() {
    return icon;
  }

  protected void setIcon(Image icon) {
    this.icon = icon;
  }

  @Override
  public void setSelectedIndex(int index) {
    super.setSelectedIndex(index);
    currentItem = getSelectedItem();
  }

  /** Draws the layer's items. The hooks below give an item's marker offset, size and type. */
  protected void draw(DrawContext context) {
    for (int i = 0; i < layers.size(); i++) {
      drawItem(context, layers.getItem(i));
    }
  }

  protected void drawItem(DrawContext context, LayerItem item) {
  }

  public int getOffsetX(LayerItem item) {
    return 0;
  }

  public int getOffsetY(LayerItem item) {
    return 0;
  }

  protected int getWidth(LayerItem item) {
    return 0;
  }

  protected int getHeight(LayerItem item) {
    return 0;
  }

  protected int getMarkerType(LayerItem item) {
    return 0;
  }

  /** Whether the layer shows whatever else shows. */
  public boolean isAlwaysVisible() {
    return false;
  }

  /** Whether the layer is left out when the layers are saved. */
  protected boolean isTransient() {
    return false;
  }

  /** Whether the map keeps to the layer's bounds, may be panned, and leads on to the items. */
  public boolean isBoundaryEnabled() {
    return true;
  }

  public boolean isPanEnabled() {
    return true;
  }

  public boolean isNavigable() {
    return true;
  }

  /** Whether the key (1, 2: zoom) is held back from the map. */
  public boolean isKeyBlocked(int key) {
    return false;
  }
}
