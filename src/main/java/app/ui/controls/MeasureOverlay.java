/*
 * Map layer for measuring a path: while measuring, each tap adds a point, draws a route through
 * all points, and requests elevations for the new leg. Items are a StackPair whose second stack
 * holds the tapped points and whose first stack holds one marker for the path's lowest sample.
 * segments has one slot per added point, filled asynchronously by SegmentLoadCallback, which
 * counts loaded slots in completedCount. The summary panel shows distance and elevation, but only
 * once every slot has loaded. Start and stop buttons are swapped by updateTouchHandles according
 * to measuring.
 */
package app.ui.controls;

import analytics.Session;
import com.google.common.collect.ImmutableList;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.LayerItem;
import com.google.googlenav.StackPair;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.DistanceCalculator;
import com.google.googlenav.ui.MapOverlay;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.android.ElevationPanel;
import com.google.googlenav.ui.view.CardView;
import com.google.googlenav.ui.view.TouchscreenButtons;
import elevation.ElevationRequest;
import elevation.ElevationSample;
import elevation.ElevationStats;
import eventlog.Logger;
import loaders.ElevationLoader;
import geo.LatLng;
import app.map.view.MapController;
import map.Projection;
import map.Route;
import render.MeasureRenderer;
import render.Renderer;
import text.StringFormat;
import event.WizardEvent;
import event.WizardResult;

import java.util.List;
import java.util.Vector;

public class MeasureOverlay extends MapLayer {
  private ElevationPanel summaryDialog;
  private MapOverlay[] overlays;
  /**
   * Replaced, not cleared, on reset, so callbacks holding the old list can detect that their data
   * is stale.
   */
  List segments;
  /**
   * Number of segments slots that have received samples, compared against the point count to know
   * when all elevations are in.
   */
  int completedCount;
  private CardView addTouchHandle;
  private CardView removeTouchHandle;
  private boolean measuring = false;

  public MeasureOverlay(UiController controller, Projection projection,
      MapController mapController, LayerOwner viewState) {
    super(controller, projection, mapController, viewState,
        new StackPair(new PointStack(), new PointStack()));
    resetState();
    updateTouchHandles();
  }

  private void resetState() {
    segments = new Vector();
    completedCount = 0;
  }

  public boolean isMeasuring() {
    return measuring;
  }

  /**
   * Reads measuring, so callers must change the flag before calling this.
   */
  final void updateTouchHandles() {
    if (measuring) {
      releaseAddTouchHandle();
      removeTouchHandle = TouchscreenButtons.getInstance().createButton(
          10, new StopMeasureListener(this), null);
    } else {
      releaseRemoveTouchHandle();
      addTouchHandle = TouchscreenButtons.getInstance().createButton(
              9, new StartMeasureListener(this), null);
    }
  }

  private void releaseAddTouchHandle() {
    if (addTouchHandle != null) {
      addTouchHandle.remove();
      addTouchHandle = null;
    }
  }

  private void releaseRemoveTouchHandle() {
    if (removeTouchHandle != null) {
      removeTouchHandle.remove();
      removeTouchHandle = null;
    }
  }

  private void releaseSummaryDialog() {
    if (summaryDialog != null) {
      summaryDialog.dismiss();
      summaryDialog.clear();
      summaryDialog = null;
    }
  }

  @Override
  protected boolean onTapEvent(WizardResult event, boolean alreadyHandled) {
    // A tap is ignored unless measuring is on, the map is ready and the event is a tap; the screen
    // x and y are converted to a LatLng by the projection.
    if (!measuring || !controller.isMapReady() || !event.isTap()) {
      return false;
    }
    return addPoint(projection.toLatLng(event.getX(), event.getY()));
  }

  public boolean addPoint(LatLng latLng) {
    if (!measuring) {
      return false;
    }
    MapLayer activeLayer = controller.getLayerManager().getActiveLayer();
    // A modal active layer takes precedence, so no point is added under it.
    if (activeLayer != null && activeLayer.isModal()) {
      return false;
    }
    getPointStack().add(new MeasurePoint(latLng));
    if (getPointStack().size() == 2) {
      // Logged only when the second point is added, that is, when the first real measurement
      // exists.
      Logger.log(71, "u-add", "" + Session.current.getId());
    }
    updateOverlays();
    repaint();
    // updateSummary runs before pushSegment, so the new point's elevation shows as "--" until its
    // response arrives.
    updateSummary();
    if (getPointStack().size() == 1) {
      // A single point has no segment yet; only its elevation is requested.
      pushSegment(null, latLng);
    } else {
      // The leg runs from the previous point to the new one; with three points, it starts at point
      // index 1.
      pushSegment(getPointStack().getItem(getPointStack().size() - 2).getLocation(), latLng);
    }
    return true;
  }

  private void pushSegment(LatLng src, LatLng dest) {
    // A lone point is sent as a one-element list; a leg uses the locations that
    // ElevationStats.interpolate returns between its ends.
    List locations = (src == null) ? ImmutableList.a(dest) : ElevationStats.interpolate(src, dest);
    final List list = this.segments;
    final int index = list.size();
    // An empty placeholder is added first so the slot index stays aligned with the point order;
    // for the third point, index is 2.
    list.add(ImmutableList.of());
    ElevationRequest request = new ElevationRequest(locations, new SegmentLoadCallback(this, index, list));
    ElevationLoader.getInstance().enqueue(request);
  }

  final void updateSummary() {
    int pointCount = getPointStack().size();
    if (pointCount == 0) {
      return;
    }
    if (pointCount == 1) {
      showSingleSummary();
    } else {
      showTotalSummary();
    }
  }

  private void showTotalSummary() {
    int distance = getTotalDistance();
    // Nothing is updated when the points are all at one location, since the total distance is then
    // 0.
    if (distance > 0) {
      String totalDistanceFormatted = DistanceCalculator.formatDistance(distance, 0);
      if (summaryDialog == null) {
        summaryDialog = new ElevationPanel(TouchscreenButtons.getInstance().getButtonContainer(),
            2131755106);
      }

      String maxElevation;
      String minElevation;
      // Elevation figures are used only when each point's slot has loaded; with 3 points and 2
      // loaded, both show "--".
      if (completedCount == getPointStack().size()) {
        List allSamples = ElevationStats.flatten(segments);
        maxElevation = DistanceCalculator.formatElevation(
            (int) ElevationStats.elevationOf(ElevationStats.highest(allSamples)), 0);
        ElevationSample minSample = ElevationStats.lowest(allSamples);
        minElevation = DistanceCalculator.formatElevation((int) minSample.getElevation(), 0);
        summaryDialog.setElevationData(segments, true);
        // Mark the lowest point of the measured path.
        PointStack segmentStack = getSegmentStack();
        // The segment stack holds just the lowest-point marker, so it is cleared before the new
        // one is added.
        segmentStack.clear();
        segmentStack.add(new MeasurePoint(minSample.getLocation(), (byte) 22, 1));
        repaint();
      } else {
        maxElevation = "--";
        minElevation = "--";
      }
      String title = StringFormat.format(Strings.get(689),
          new String[] { totalDistanceFormatted, maxElevation, minElevation });
      summaryDialog.setTitle(title);
    }
  }

  private void showSingleSummary() {
    if (summaryDialog == null) {
      summaryDialog = new ElevationPanel(TouchscreenButtons.getInstance().getButtonContainer(),
          2131755106);
    }
    String elevationLabel;
    // completedCount is 1 only when the lone point's single-location request has loaded, so the
    // first flattened sample is that point's elevation.
    if (completedCount == 1) {
      // need to find elevation for first point
      ElevationSample firstSample = (ElevationSample) ElevationStats.flatten(segments).get(0);
      int elevation = (int) firstSample.getElevation();
      elevationLabel = DistanceCalculator.formatElevation(elevation, 0);
    } else {
      // Reset elevation if we don't have data for this point.
      elevationLabel = "--";
    }
    String title = StringFormat.format(Strings.get(277), new String[] { elevationLabel });
    summaryDialog.setTitle(title);
  }

  private void updateOverlays() {
    // A route needs two points, so with fewer the overlays are dropped.
    if (getPointStack().size() < 2) {
      overlays = null;
      return;
    }
    LatLng[] latLngs = new LatLng[getPointStack().size()];
    for (int i = 0; i < latLngs.length; i++) {
      latLngs[i] = getPointStack().getPoint(i).getLocation();
    }
    // A single Route through all points in tap order; refreshLayer makes the layer manager pick it
    // up.
    overlays = new MapOverlay[] { new Route(latLngs, 0xFF2A4568, 5) };
    controller.getLayerManager().refreshLayer(this);
  }

  public PointStack getPointStack() {
    // Both stack accessors assume items is still the StackPair built in the constructor.
    return (PointStack) ((StackPair) getItems()).getSecond();
  }

  public PointStack getSegmentStack() {
    return (PointStack) ((StackPair) getItems()).getFirst();
  }

  protected void startMeasuring() {
    measuring = true;
    Logger.log(71, "u-start", "" + Session.current.getId());
  }

  protected void stopMeasuring(boolean log) {
    measuring = false;
    if (log) {
      Logger.log(71, "u-stop" + getPointStack().size(), "" + Session.current.getId());
    }
    // resetState replaces segments, so elevation responses still in flight are ignored by
    // SegmentLoadCallback.
    getPointStack().clear();
    getSegmentStack().clear();
    resetState();
    repaint();
    overlays = null;
    controller.getLayerManager().refreshLayer(this);
    releaseSummaryDialog();
    // With measuring now false, this swaps the stop button for the start button.
    updateTouchHandles();
  }

  public int getTotalDistance() {
    int distance = 0;
    // Sums the legs between consecutive points; legs of 120 and 80 give 200, and fewer than two
    // points give 0.
    if (getPointStack().size() > 1) {
      LatLng last = getPointStack().getPoint(0).getLocation();
      for (int i = 1; i < getPointStack().size(); i++) {
        LatLng current = getPointStack().getPoint(i).getLocation();
        distance += DistanceCalculator.distanceBetween(last, current);
        last = current;
      }
    }
    return distance;
  }

  @Override
  public MapOverlay[] getOverlays() {
    return overlays;
  }

  @Override
  protected Renderer createRenderer() {
    return new MeasureRenderer(this);
  }

  @Override
  protected void onCreateItems() {
    // Items are set when addPoint is called.
  }

  @Override
  protected void onDestroyItems() {
  }

  @Override
  public void clearOverlays(boolean force) {
    overlays = null;
  }

  @Override
  public boolean isBlocking() {
    return false;
  }

  @Override
  protected boolean showsTraffic() {
    return false;
  }

  @Override
  protected boolean showsLabels() {
    return false;
  }

  @Override
  protected boolean keepsScreenOn() {
    // Returns true whatever super returns.
    super.keepsScreenOn();
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Buttons and the summary panel are released, but measuring and the points are kept.
    releaseRemoveTouchHandle();
    releaseAddTouchHandle();
    releaseSummaryDialog();
  }

  @Override
  public int getMinZoom(LayerItem item) {
    return 0;
  }

  @Override
  public int getMaxZoom(LayerItem item) {
    return 0;
  }

  @Override
  protected void setItems(FriendDataSource items) {
    // The selection is cleared with -1 whenever the source is replaced.
    this.items = items;
    setSelectedIndex(-1);
  }

  @Override
  protected boolean onLongPress(WizardEvent we) {
    return false;
  }

  @Override
  public int getLayerType() {
    return 19;
  }

}
