/*
 * Holds the geometry for outlined road labels drawn in the label pass. The constructor places
 * every shape through LabelPlacer into fill, icon and outline buffers. When the options ask for
 * it, it also adds plain fill triangles for the given roads into a second pair of buffers, which
 * otherwise stays null. draw applies the stored colour mode and then binds and draws both sets;
 * prepare and release manage the buffers.
 */
package app.maps.label;

import com.google.android.maps.dalrorio.vector.RenderPass;

import java.util.Iterator;
import java.util.List;

import buffer.IconBuffer;
import buffer.OutlineBuffer;
import buffer.SegmentBuffer;
import buffer.ShapeBuffer;
import buffer.TextBuffer;
import buffer.TriangleBuffer;
import camera.MapState;
import geo.GeoPoint;
import data.LabeledRoad;
import data.LatLngBounds;
import geo.PointList;
import data.RoadPath;
import graphics.ColorModes;
import graphics.GlStates;
import graphics.LabelPlacer;
import render.DrawContext;

class ShapeBatch {
	private final TriangleBuffer fillBuffer;
	private final TextBuffer iconBuffer;
	private final ShapeBuffer outlineBuffer;
	private final TriangleBuffer extraFillBuffer;
	private final TextBuffer extraIconBuffer;
	private final int colorMode;

	public ShapeBatch(LatLngBounds bounds, List shapes, List extraFills, ShapeOptions options) {
		// Buffers are sized from LabelPlacer's own counts so that place has room for every shape.
		int vertexCount = LabelPlacer.vertexCount(shapes);
		this.fillBuffer = new SegmentBuffer(vertexCount);
		this.iconBuffer = new IconBuffer(vertexCount);
		this.outlineBuffer = new OutlineBuffer(LabelPlacer.indexCount(shapes));
		Iterator i = shapes.iterator();
		while (i.hasNext()) {
			addShape(bounds, (PointList) i.next(), options);
		}

		// Extra fill sizing reuses LineLayer.vertexCountOf, which matches the three vertices per
		// segment that addFillVertices writes.
		vertexCount = 0;
		i = extraFills.iterator();
		while (i.hasNext()) {
			vertexCount += LineLayer.vertexCountOf((LabeledRoad) i.next());
		}

		// Extra buffers exist only if the options enable them and at least one road has fill; draw
		// and the count methods check for null.
		if (!options.hasExtraFill() || vertexCount <= 0) {
			this.extraFillBuffer = null;
			this.extraIconBuffer = null;
		} else {
			this.extraFillBuffer = new SegmentBuffer(vertexCount);
			this.extraIconBuffer = new IconBuffer(vertexCount);
			i = extraFills.iterator();

			while (i.hasNext()) {
				addFillVertices(bounds, (LabeledRoad) i.next(), options);
			}

		}
		this.colorMode = options.getColorMode();
	}

	/**
	 * Reversal swaps the colour pair 0 and 65536 and swaps the width and height passed to place.
	 * The origin is shifted by the option offsets, truncated to whole units, and a positive scale
	 * rescales the shape first.
	 */
	private void addShape(LatLngBounds bounds, PointList shape, ShapeOptions options) {
		int originX = bounds.getOrigin().getX() + (int) options.getOffsetX();
		int originY = bounds.getOrigin().getY() + (int) options.getOffsetY();
		GeoPoint origin = new GeoPoint(originX, originY);
		int zoom = bounds.getZoom();
		int color = options.isReversed() ? 65536 : 0;
		int outlineColor = options.isReversed() ? 0 : 65536;
		if (options.getScale() > 0.0f) {
			shape = shape.scale(options.getScale());
		}

		LabelPlacer.getInstance().place(shape, options.isReversed() ? options.getHeight() : options.getWidth(), options.isReversed() ? options.getWidth() : options.getHeight(), origin, zoom, color, outlineColor, this.fillBuffer,
				this.outlineBuffer, this.iconBuffer);
	}

	/**
	 * Writes one triangle per segment from the shared scratch points, then records the road's
	 * vertex count in the icon buffer with a colour chosen by reversal. Roads without fill or
	 * without segments add nothing.
	 */
	private void addFillVertices(LatLngBounds bounds, LabeledRoad road, ShapeOptions options) {
		if (road.getStyle().getFillCount() != 0) {
			RoadPath path = road.getPath();
			int len = path.segmentCount();
			if (len != 0) {
				int originX = bounds.getOrigin().getX() + (int) options.getOffsetX();
				int originY = bounds.getOrigin().getY() + (int) options.getOffsetY();
				GeoPoint origin = new GeoPoint(originX, originY);
				int zoom = bounds.getZoom();
				GeoPoint[] scratch = (GeoPoint[]) LineLayer.scratchPoints.get();
				GeoPoint a = scratch[0];
				GeoPoint b = scratch[1];
				GeoPoint c = scratch[2];
				int indexCount = 0;
				for (int i = 0; i < len; i++) {
					path.fillSegment(i, origin, a, b, c);
					this.extraFillBuffer.add(a, zoom);
					this.extraFillBuffer.add(b, zoom);
					this.extraFillBuffer.add(c, zoom);
					indexCount += 3;
				}

				this.extraIconBuffer.addIndices(options.isReversed() ? 65536 : 0, 0, indexCount);
			}
		}
	}

	/**
	 * Ends by resetting the colour to opaque white so later drawing is not tinted.
	 */
	public void draw(DrawContext dc, MapState state, RenderPass pass) {
		ColorModes.apply(dc.getGl(), this.colorMode);
		GlStates.get(dc, 23).apply(dc.getGl());
		this.fillBuffer.bind(dc);
		this.iconBuffer.bind(dc);
		this.outlineBuffer.draw(dc, 4);
		// The extra triangles are drawn straight from the vertex array rather than through the
		// outline buffer.
		if (this.extraFillBuffer != null && this.extraIconBuffer != null) {
			this.extraFillBuffer.bind(dc);
			this.extraIconBuffer.bind(dc);
			dc.getGl().glDrawArrays(4, 0, this.extraFillBuffer.count());
		}

		dc.getGl().glColor4x(65536, 65536, 65536, 65536);
	}

	public void prepare(DrawContext dc) {
		this.fillBuffer.prepare(dc);
		this.outlineBuffer.prepare(dc);
		this.iconBuffer.prepare(dc);
	}

	public void release(DrawContext dc) {
		this.fillBuffer.release(dc);
		this.outlineBuffer.release(dc);
		this.iconBuffer.release(dc);
		if (this.extraFillBuffer != null) {
			this.extraFillBuffer.release(dc);
		}
		if (this.extraIconBuffer != null) {
			this.extraIconBuffer.release(dc);
		}
	}

	/**
	 * Counts of the extra buffers are added only when those buffers exist.
	 */
	public int getVertexCount() {
		int count = ((this.fillBuffer.vertexCount() + 0) + this.outlineBuffer.vertexCount()) + this.iconBuffer.vertexCount();

		if (this.extraFillBuffer != null) {
			count += this.extraFillBuffer.vertexCount();
		}

		if (this.extraIconBuffer != null) {
			return count + this.extraIconBuffer.vertexCount();
		}

		return count;
	}

	public int getIndexCount() {
		int count = ((this.fillBuffer.indexCount() + 36) + this.outlineBuffer.indexCount()) + this.iconBuffer.indexCount();

		if (this.extraFillBuffer != null) {
			count += this.extraFillBuffer.indexCount();
		}

		if (this.extraIconBuffer != null) {
			return count + this.extraIconBuffer.indexCount();
		}

		return count;
	}
}
