/*
 * Turns a run of RoadFeature items into road geometry and labels in two passes. A marked first
 * pass sizes the buffers with fitsBuffers and gathers label strings. After reset, a second pass
 * repeats the same size checks and has drawRoad place each road through LabelPlacer. Features are
 * consumed only after they are drawn, so the first one that is not a road or does not fit stays
 * for the next layer. draw renders only when the icon buffer holds data, and a static flag widens
 * lines for every instance.
 */
package app.maps.label;

import com.google.android.maps.dalrorio.vector.DrawMode;
import com.google.android.maps.dalrorio.vector.FeatureIterator;
import com.google.android.maps.dalrorio.vector.RenderPass;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import buffer.LineBuffer;
import buffer.ShapeBuffer;
import buffer.TextBuffer;
import buffer.TriangleBuffer;
import camera.MapState;
import mapdata.DownloadJob;
import geo.GeoPoint;
import data.LatLngBounds;
import data.LineStyle;
import geo.PointList;
import data.RoadFeature;
import labels.Feature;
import graphics.GlStates;
import graphics.LabelPlacer;
import render.DrawContext;

public class RoadLayer extends FixContext {
    private static final int[] zoomLevels = new int[]{12, 13, 14, 15, 16, 17, 18, 19};
    private static final int capacity = (zoomLevels.length * 100);
    private final TextBuffer textBuffers;
    private final ShapeBuffer iconBuffers;
    private final TriangleBuffer areaBuffers;
    private final LineBuffer lineBuffers;
    private final DownloadJob tile;
    /**
     * Static and volatile, so a setting made from any thread applies to all RoadLayer instances at
     * their next draw.
     */
    private static volatile boolean outlineEnabled = false;
    private static final float SQRT2;

    static {
        SQRT2 = (float) Math.sqrt(2.0d);
    }

    public static void setOutlineEnabled(boolean enabled) {
        outlineEnabled = enabled;
    }

    /**
     * Both passes start from an empty BufferSizes, so a feature that would overflow stops them at
     * the same place.
     */
    public static RoadLayer create(DownloadJob tile, String[] strings, FeatureIterator iter) {
        Feature feature;
        HashSet<String> setOfStrings = new HashSet<>();
        BufferSizes sizes = new BufferSizes();
        iter.mark();
        while (iter.hasNext()) {
            feature = (Feature) iter.next();
            if (!(feature instanceof RoadFeature) || !fitsBuffers((RoadFeature) feature, sizes)) {
                break;
            } else {
                for (int i : feature.getLabelIndices()) {
                    if (i >= 0 && i < strings.length) {
                        setOfStrings.add(strings[i]);
                    }
                }
            }
        }
        // Rewinds to the mark so the second pass revisits the counted features.
        iter.reset();
        RoadLayer layer = new RoadLayer(tile, sizes, setOfStrings);
        LatLngBounds bounds = tile.getBounds();
        LabelPlacer placer = LabelPlacer.getInstance();
        BufferSizes drawn = new BufferSizes();
        while (iter.hasNext()) {
            feature = iter.peek();
            if (!(feature instanceof RoadFeature) || !fitsBuffers((RoadFeature) feature, drawn) || !layer.drawRoad(bounds, (RoadFeature) feature, placer)) {
                break;
            } else {
                iter.next();
            }
        }
        layer.setupTile(tile);
        return layer;
    }

    /**
     * Area, line and text buffers share the vertex total; the icon buffer takes the index total.
     */
    private RoadLayer(DownloadJob tile, BufferSizes sizes, Set paintKeys) {
        super(paintKeys);
        this.areaBuffers = new TriangleBuffer(sizes.vertexCount);
        this.lineBuffers = new LineBuffer(sizes.vertexCount);
        this.textBuffers = new TextBuffer(sizes.vertexCount);
        this.iconBuffers = new ShapeBuffer(sizes.indexCount);
        this.tile = tile;
    }

    public static void applyBlendState(DrawContext dc, DrawMode mode) {
        GL10 gl = dc.getGl();
        dc.resetTexturing();
        gl.glBlendFunc(1, 771);
        gl.glTexEnvx(8960, 8704, 8448);
    }

    @Override
    public void prepare(DrawContext dc) {
        this.areaBuffers.prepare(dc);
        this.lineBuffers.prepare(dc);
        this.textBuffers.prepare(dc);
        this.iconBuffers.prepare(dc);
    }

    @Override
    public void release(DrawContext dc) {
        this.areaBuffers.release(dc);
        this.lineBuffers.release(dc);
        this.textBuffers.release(dc);
        this.iconBuffers.release(dc);
    }

    @Override
    public void draw(DrawContext dc, MapState state, RenderPass pass) {
        if (this.iconBuffers.count() != 0) {
            this.areaBuffers.bind(dc);
            this.textBuffers.bind(dc);
            // Stretch the texture matrix while the map is zoomed past the tile's level.
            boolean overscale = state.getZoom() - ((float) this.tile.getZoom()) >= 0.5f;
            // Example: map zoom 15.6 over a zoom-15 tile gives 0.6, so the x axis is scaled by the
            // square root of two; at 15.4 nothing changes.
            if (overscale) {
                dc.getGl().glMatrixMode(5890);
                dc.getGl().glLoadIdentity();
                dc.getGl().glScalef(SQRT2, 1.0f, 1.0f);
                dc.getGl().glMatrixMode(5888);
            }
            drawTerrain(dc, pass.getMode());
            // Loading the identity afterwards keeps the stretch from reaching later drawing.
            if (overscale) {
                dc.getGl().glMatrixMode(5890);
                dc.getGl().glLoadIdentity();
                dc.getGl().glMatrixMode(5888);
            }
        }
    }

    /**
     * In NORMAL and TERRAIN modes the icon buffer is drawn first under GlStates entry 10 in opaque
     * white. The lines and the icon buffer are then drawn under entry 11 in every mode.
     */
    private void drawTerrain(DrawContext dc, DrawMode mode) {
        if (mode == DrawMode.NORMAL || mode == DrawMode.TERRAIN) {
            GlStates.get(dc, 10).apply(dc.getGl());
            dc.getGl().glColor4x(65536, 65536, 65536, 65536);
            this.iconBuffers.draw(dc, 4);
        }
        GlStates.get(dc, 11).apply(dc.getGl());
        dc.restoreDefaults();
        if (outlineEnabled) {
            // Applied only while outlineEnabled is true.
            this.lineBuffers.setWidth(176);
        }
        this.lineBuffers.draw(dc);
        this.iconBuffers.draw(dc, 4);
    }

    /**
     * Scales a style width by zoom as zoom × width × 1.25 / 256; zoom 16 with width 4 gives
     * 0.3125.
     */
    private static float pixelWidth(float styleWidth, int zoom) {
        return ((((float) zoom) * styleWidth) * 1.25f) / 256.0f;
    }

    /**
     * Always returns true, so create stops only on type or size. The path is rescaled by zoom /
     * 256. The line buffer gets a range of four indices per segment, starting at the last style
     * layer's offset, and LabelPlacer writes the area, icon and text geometry. Roads whose style
     * has no layers write nothing.
     */
    private boolean drawRoad(LatLngBounds bounds, RoadFeature feature, LabelPlacer labeler) {
        PointList path = feature.getPath();
        float invScale = (((float) bounds.getZoom()) * 1.0f) / 256.0f;
        PointList scaledPath = path.pointsAt(invScale);
        // Number of segments: one less than the scaled path's point count.
        int indexCount = scaledPath.pointCount() - 1;
        // Points past the area data already in the buffer, plus four per segment of this road.
        int outlineOffset = this.areaBuffers.count() + (indexCount * 4);
        GeoPoint origin = bounds.getOrigin();
        int zoom = bounds.getZoom();
        LineStyle style = feature.getStyle();
        if (style.layerCount() > 0) {
            float width = style.layer(0).getWidth();
            int fillOffset = style.layer(style.layerCount() - 1).getOffset();
            float scaledWidth = pixelWidth(width, zoom);
            float offset;
            // The label offset takes the sign of the road's direction, such as ±0.3125 for the
            // width in the example above.
            if (feature.isForward()) {
                offset = scaledWidth;
            } else {
                offset = -scaledWidth;
            }
            this.lineBuffers.setOffset(outlineOffset);
            this.lineBuffers.addRange(fillOffset, indexCount * 4);
            labeler.place(scaledPath, offset, origin, zoom, labelSpacing(feature.getSpacing(), width), this.areaBuffers, this.iconBuffers, this.textBuffers, null);
        }
        return true;
    }

    /**
     * Adds four vertices per segment and (2n + n − 1) × 3 indices to sizes. It refuses, leaving
     * sizes unchanged, if the vertices would pass 4096. Example: 5 points give n = 4, 16 vertices
     * and 33 indices.
     */
    public static boolean fitsBuffers(RoadFeature road, BufferSizes sizes) {
        int numSegments = road.getPath().pointCount() - 1;
        int extraVertices = numSegments * 4;
        if (sizes.vertexCount + extraVertices > 4096) {
            return false;
        }
        sizes.vertexCount += extraVertices;
        sizes.indexCount += ((numSegments * 2) + (numSegments - 1)) * 3;
        return true;
    }

    /**
     * Spacing codes 1, 2 and 3 give 360, 240 and 160 divided by width, and any other code gives
     * 80. Width 4 with code 2 gives 60, while a width of zero yields float infinity.
     */
    private static float labelSpacing(int spacing, float width) {
        switch (spacing) {
            case 1:
                return 360.0f / width;
            case 2:
                return 240.0f / width;
            case 3:
                return 160.0f / width;
            default:
                return 80.0f / width;
        }
    }

    private void setupTile(DownloadJob tile) {
    }

    @Override
    public int getVertexCount() {
        // Sum of the vertex counts of the four buffers.
        return (((this.areaBuffers.vertexCount() + this.lineBuffers.vertexCount()) + this.textBuffers.vertexCount()) + this.iconBuffers.vertexCount()) + 0;
    }

    @Override
    public int getIndexCount() {
        return (((this.areaBuffers.indexCount() + 184) + this.lineBuffers.indexCount()) + this.textBuffers.indexCount()) + this.iconBuffers.indexCount();
    }
}
