// Stand-in for the map renderer: what the renderer needs to show an info bubble: its place on the
// map and, when it has them, a title, description, id, priority, bounds and attached data.
package bubbles;

import com.google.android.maps.dalrorio.vector.VectorOverlayItem;

import geo.GeoPoint;
import geo.LocationContext;

public class BubbleInfo implements VectorOverlayItem {
  private final GeoPoint location;
  private final String title;
  private final String description;
  private final int id;
  private final int priority;
  private final LocationContext bounds;
  private final Object data;
  private final boolean selectable;

  public BubbleInfo(GeoPoint location, String title, String description, int id, int priority,
      LocationContext bounds, Object data, boolean selectable) {
    this.location = location;
    this.title = title;
    this.description = description;
    this.id = id;
    this.priority = priority;
    this.bounds = bounds;
    this.data = data;
    this.selectable = selectable;
  }

  @Override
  public GeoPoint getLocation() {
    return location;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getDescription() {
    return description;
  }

  /** The bubble is drawn afresh in every frame, so there is nothing to invalidate. */
  @Override
  public void invalidate() {
  }

  @Override
  public void refresh() {
  }

  @Override
  public boolean isVisible() {
    return true;
  }

  @Override
  public LocationContext getBounds() {
    return bounds;
  }

  @Override
  public int getId() {
    return id;
  }

  @Override
  public int getPriority() {
    return priority;
  }

  /** The distance in world units from the touched point to the bubble's place. */
  @Override
  public int hitTest(float centerX, float centerY, GeoPoint hitPoint, camera.Viewport camera) {
    return Math.round(location.distanceTo(hitPoint));
  }

  @Override
  public boolean isSelectable(camera.Viewport camera) {
    return selectable;
  }
}
