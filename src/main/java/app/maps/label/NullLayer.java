/*
 * A do-nothing Layer. Every lifecycle, drawing, selection and input method is empty, and counts
 * and priority are 0. Z-order and layer index are -1, owner and type are null, and hit tests and
 * touch handlers return false. getBounds returns a DownloadJob built from zeros, so callers get a
 * non-null value.
 */
package app.maps.label;

import com.google.android.maps.dalrorio.vector.Pickable;
import com.google.android.maps.dalrorio.vector.DrawMode;
import com.google.android.maps.dalrorio.vector.RenderPass;
import com.google.googlenav.common.TouchEvent;

import java.util.Collection;

import camera.MapState;
import mapdata.DownloadJob;
import labels.Selection;
import model.ModelType;
import render.DrawContext;

public class NullLayer implements Layer {
    /**
     * Created once per instance, so getBounds returns the same object on every call.
     */
    private final DownloadJob emptyBounds = new DownloadJob(0, 0, 0);

    @Override
    public void prepare(DrawContext dc) {
    }

    @Override
    public void release(DrawContext dc) {
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public DownloadJob getBounds() {
        return this.emptyBounds;
    }

    @Override
    public void draw(DrawContext dc, MapState state, RenderPass pass) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void update(long deltaTime) {
    }

    @Override
    public void layout(MapState state, DrawContext dc) {
    }

    @Override
    public void drawOverlay(DrawContext dc, MapState state, RenderPass pass) {
    }

    @Override
    public void collect(MapState state, int kind, Collection results) {
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public int getZOrder() {
        return -1;
    }

    @Override
    public int getHitCount() {
        return 0;
    }

    @Override
    public boolean hitTest(Pickable pickable) {
        return false;
    }

    @Override
    public void setSelection(Selection selection) {
    }

    @Override
    public int getLabelCount() {
        return 0;
    }

    @Override
    public boolean onTouchDown(TouchEvent event) {
        return false;
    }

    @Override
    public boolean onTouchUp(TouchEvent event) {
        return false;
    }

    @Override
    public ModelType getOwner() {
        return null;
    }

    @Override
    public int getLayerIndex() {
        return -1;
    }

    @Override
    public SegmentType getType() {
        return null;
    }

    @Override
    public void setType(SegmentType type) {
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void collect(MapState state, Collection results) {
    }

    @Override
    public int getPriority(MapState state, DrawMode mode) {
        return 0;
    }
}
