/*
 * Builds one GPU-ready batch of road geometry from a tile's feature stream. create consumes
 * LabeledRoad features until a non-road or the vertex budget stops it, and sends label segments to
 * the sink through emitSegments. It then fills the solid triangle buffer and the outline buffer in
 * buildGeometry; vertexCountOf and triangleIndexCount size every buffer beforehand so these writes
 * fit. Wide roads may also get a ShapeBatch for the label pass. prepare must run before draw,
 * release frees the same resources, and draw chooses what to render from the pass's sync mode.
 */
package app.maps.label;

import com.google.android.maps.dalrorio.vector.FeatureIterator;
import com.google.android.maps.dalrorio.vector.FriendSync;
import com.google.android.maps.dalrorio.vector.RenderPass;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import buffer.SegmentBuffer;
import buffer.TriangleBuffer;
import camera.MapState;
import mapdata.DownloadJob;
import labels.Feature;
import geo.GeoPoint;
import data.LabelSource;
import data.LabeledRoad;
import data.LatLngBounds;
import data.LineStyle;
import geo.PointList;
import data.RoadPath;
import data.StyleLayer;
import graphics.ClipScope;
import graphics.LabelSplitter;
import graphics.VertexBatch;
import render.DrawContext;
import texture.Texture;

public class LineLayer extends FixContext {
	private static final LineStyle narrowStyle;
	private static final LineStyle wideStyle;
	private static final int[] vertexCountByFlags;
	/**
	 * Per-layer budget applied separately to the summed vertex and index counts in create; a
	 * single road above it is dropped outright.
	 */
	private static int maxVertices = 16384;
	/**
	 * Shared with ShapeBatch.addFillVertices. Each thread gets its own three points, which every
	 * fillSegment call overwrites, so their contents hold only until the next segment.
	 */
	static final ThreadLocal scratchPoints = new ScratchPointsHolder();
	private final TriangleBuffer outlineBuffer;
	private final TriangleBuffer solidBuffer;
	private final ShapeBatch labelBatch;
	private final VertexBatch outlineBatch;
	private final VertexBatch solidBatch;
	private Texture textureA;
	private Texture textureB;

	static {
		// Indexed by the low three flag bits. Each entry is twice the number of set bits, matching
		// the two outline vertices buildGeometry adds per set bit; flag 5 gives 4.
		vertexCountByFlags = new int[] {0, 2, 2, 4, 2, 4, 4, 6};
		// The two fixed styles differ only in their single layer's width: 2.0 here and 1.5 below.
		wideStyle = new LineStyle(0, 2, new int[0], new StyleLayer[] {new StyleLayer(-4551839, 2.0f, new int[0], 0)}, null, null, null);
		narrowStyle = new LineStyle(0, 2, new int[0], new StyleLayer[] {new StyleLayer(-4551839, 1.5f, new int[0], 0)}, null, null, null);
	}

	/**
	 * Used only for tile-sourced labels; a zoom of exactly 18 still gets the narrow style.
	 */
	private static LineStyle styleForZoom(float zoom) {
		return zoom > 18f ? wideStyle : narrowStyle;
	}

	/**
	 * Queues one LabelItem per split segment. With a tile, the label source comes from the tile's
	 * indoor data and the style from styleForZoom; without one, both come from the road itself.
	 * Nothing is queued if the path has no segments, the style has no layers, or the road is not
	 * renderable.
	 */
	private static void emitSegments(LabelSink sink, LabeledRoad road, List segments, DownloadJob tile) {
		LabelSource source = null;
		LineStyle style = null;
		if (tile != null) {
			source = ((data.IndoorInfo) tile.get(data.LayerKind.INDOOR)).getLabelSource();
			style = styleForZoom(tile.getZoom());
		} else {
			source = road.getSource();
			style = road.getStyle();
		}

		if (road.getPath().segmentCount() != 0) {
			if (style.layerCount() != 0 && road.isRenderable()) {
				int color = road.getColor();
				int type = road.getRank();
				String label = road.getName();
				int[] labelIndices = road.getLabelIndices();
				Iterator i = segments.iterator();
				while (i.hasNext()) {
					PointList path = (PointList) i.next();
					// An item is flagged as new exactly when a label source was found.
					boolean newLabel = source != null;
					sink.add(new data.LabelItem(source, path, null, style, type, label, color, 0.0f, 0, labelIndices, newLabel));
				}
			}
		}
	}

	/**
	 * Reads with peek and calls next only for roads it accepts or drops, so the feature that
	 * stopped the loop remains for the caller to start the next layer with. paintKeys collects the
	 * strings named by label indices that fall inside strings.
	 */
	public static LineLayer create(DownloadJob tile, String[] strings, FeatureIterator features, LabelSink sink, ShapeOptions outlineOptions, int kbId, DrawContext dc) {
		Feature feature;
		LineLayer layer;
		LatLngBounds bounds = tile.getBounds();
		ArrayList roads = new ArrayList();
		HashSet paintKeys = new HashSet();
		ArrayList outlines = null;
		if (outlineOptions != null) {
			outlines = Lists.newArrayList();
		}

		int totalVertexCount = 0;
		int totalIndexCount = 0;
		while (features.hasNext()) {
			feature = features.peek();
			if (feature instanceof LabeledRoad) {
				LabeledRoad road = (LabeledRoad) feature;
				int vertexCount = vertexCountOf(road);
				int indexCount = triangleIndexCount(road);
				// A road that alone exceeds the budget could never fit, so it is consumed and
				// dropped; one that only overflows the running total ends the batch. Example: with
				// 16000 vertices used, a 600-vertex road breaks the loop and stays unconsumed.
				if (vertexCount > maxVertices || indexCount > maxVertices) {
					features.next();
				} else if (totalVertexCount + vertexCount > maxVertices || totalIndexCount + indexCount > maxVertices) {
					break;
				} else {
					totalVertexCount += vertexCount;
					totalIndexCount += indexCount;
					int[] labelIndices = feature.getLabelIndices();
					int length = labelIndices.length;
					for (int i = 0; i < length; i++) {
						int idx = labelIndices[i];
						if (idx >= 0 && idx < strings.length) {
							paintKeys.add(strings[idx]);
						}
					}

					roads.add(road);
					// hasLabel needs outline options and a wide road; non-simple roads are split
					// even when no options are given.
					boolean hasLabel = outlineOptions != null && road.isWide();
					boolean simpleStyle = isSimple(road);
					if (hasLabel || !simpleStyle) {
						if (road.isRenderable()) {
							List segments = LabelSplitter.split(road.getPath(), road.getFlags());
							// Non-simple roads go to the sink with their own style and wide roads
							// again with the tile's style, so one road can produce two sets of
							// labels.
							if (sink != null && !simpleStyle) {
								emitSegments(sink, road, segments, null);
							}

							if (sink != null && road.isWide()) {
								emitSegments(sink, road, segments, tile);
							}

							if (hasLabel) {
								outlines.addAll(segments);
							}
						}
					}
					features.next();
				}
			} else {
				break;
			}
		}

		int i = 0;
		int len = roads.size();
		ShapeBatch labelBatch;
		// No ShapeBatch is built when outline options are absent or no wide road yielded segments;
		// draw then skips the label pass.
		if (outlines == null || outlines.isEmpty()) {
			labelBatch = null;
		} else {
			// Wide roads are passed separately so ShapeBatch can add their fill triangles as extra
			// geometry.
			List wideRoads = Lists.newArrayList();

			for (Iterator it = roads.iterator(); it.hasNext();) {
				LabeledRoad road = (LabeledRoad) it.next();
				if (road.isWide()) {
					wideRoads.add(road);
				}
			}
			labelBatch = new ShapeBatch(bounds, outlines, wideRoads, outlineOptions);
		}

		// Buffers are sized from the totals counted above, then buildGeometry writes the accepted
		// roads in input order.
		layer = new LineLayer(totalVertexCount, totalIndexCount, paintKeys, labelBatch, dc);
		for (i = 0; i < len; i++) {
			layer.buildGeometry(bounds, (LabeledRoad) roads.get(i));
		}

		layer.setupTile(tile, kbId);
		return layer;
	}

	/**
	 * The solid buffer and batch are sized by the vertex total, the outline ones by the outline
	 * total from triangleIndexCount.
	 */
	private LineLayer(int vertexCount, int vertexDataSize, Set labels, ShapeBatch labelBatch, DrawContext dc) {
		super(labels);
		this.textureA = null;
		this.textureB = null;
		this.solidBuffer = new SegmentBuffer(vertexCount, true);
		this.outlineBuffer = new SegmentBuffer(vertexDataSize, true);
		this.solidBatch = new VertexBatch(vertexCount, dc.getMaxTextureSize());
		this.outlineBatch = new VertexBatch(vertexDataSize, dc.getMaxTextureSize());
		this.labelBatch = labelBatch;
	}

	@Override
	public void prepare(DrawContext dc) {
		this.solidBuffer.prepare(dc);
		this.outlineBuffer.prepare(dc);
		this.solidBatch.prepare(dc);
		this.outlineBatch.prepare(dc);
		if (this.labelBatch != null) {
			this.labelBatch.prepare(dc);
		}

	}

	@Override
	public void release(DrawContext dc) {
		this.solidBuffer.release(dc);
		this.outlineBuffer.release(dc);
		this.solidBatch.release(dc);
		this.outlineBatch.release(dc);
		if (this.labelBatch != null) {
			this.labelBatch.release(dc);
		}

	}

	/**
	 * The x-suffixed calls take 16.16 fixed point, so 65536 means 1.0: a one-pixel line width and
	 * an opaque white colour. Texturing is reset in every pass except the outline pass.
	 */
	public static void setupLineState(DrawContext dc, RenderPass pass) {
		if (!pass.getSync().isOutline()) {
			dc.resetTexturing();
		}

		dc.getGl().glLineWidthx(65536);
		dc.getGl().glBlendFunc(1, 771);
		dc.getGl().glTexEnvx(8960, 8704, 8448);
		dc.getGl().glColor4x(65536, 65536, 65536, 65536);
	}

	@Override
	public void draw(DrawContext dc, MapState state, RenderPass pass) {
		GL10 gl = dc.getGl();
		FriendSync sync = pass.getSync();
		if (sync.isSolid()) {
			ClipScope.begin(dc);
			if (this.solidBuffer.count() > 0) {
				this.solidBuffer.bind(dc);
				this.solidBatch.bind(dc);
				// Solid vertices come in triples per segment and outline vertices in pairs per
				// edge, as buildGeometry writes them.
				gl.glDrawArrays(4, 0, this.solidBuffer.count());
			}

			if (this.outlineBuffer.count() > 0) {
				this.outlineBuffer.bind(dc);
				this.outlineBatch.bind(dc);
				gl.glDrawArrays(1, 0, this.outlineBuffer.count());
			}

			ClipScope.end(dc);
		} else if (sync.isOutline()) {
			if (this.solidBuffer.count() > 0) {
				this.solidBuffer.bind(dc);
				gl.glDrawArrays(4, 0, this.solidBuffer.count());
			}

			if (this.outlineBuffer.count() > 0) {
				this.outlineBuffer.bind(dc);
				gl.glDrawArrays(1, 0, this.outlineBuffer.count());
			}
		} else if (sync.isLabel() && this.labelBatch != null) {
			this.labelBatch.draw(dc, state, pass);
		}
	}

	/**
	 * Three vertices per path segment when the style has any fill, otherwise zero; this must equal
	 * what buildGeometry and ShapeBatch.addFillVertices write. Example: 40 segments give 120.
	 */
	static int vertexCountOf(LabeledRoad road) {
		if (road.getStyle().getFillCount() == 0) {
			return 0;
		}

		RoadPath path = road.getPath();
		int segmentCount = path.segmentCount();

		return segmentCount * 3;
	}

	/**
	 * True only for a renderable road whose style has at least one layer, with every layer at most
	 * 1.0 wide and not dashed. Such roads are drawn here as outline edges instead of being split
	 * for labels.
	 */
	private static boolean isSimple(LabeledRoad road) {
		boolean b = false;
		LineStyle style = road.getStyle();
		if (style.layerCount() == 0 || !road.isRenderable()) {
			return b;
		} else {
			int i = 0;
			while (true) {
				int len = style.layerCount();
				if (i >= len) {
					break;
				}

				StyleLayer layer = style.layer(i);
				if (layer.getWidth() > 1.0f || layer.isDashed()) {
					return b;
				}

				i++;
			}

			b = true;
		}

		return b;
	}

	/**
	 * Counts outline vertices for simple roads by summing vertexCountByFlags over every flag byte;
	 * other roads get 0. Flag bytes 3 and 4 together give 4 + 2 = 6.
	 */
	static int triangleIndexCount(LabeledRoad road) {
		int indexCount = 0;
		if (isSimple(road)) {
			byte[] flags = road.getFlags();
			for (int i = 0; i < flags.length; i++) {
				int flag = flags[i] & 7;
				indexCount += vertexCountByFlags[flag];
			}
		}

		return indexCount;
	}

	/**
	 * Writes one road into the buffers and records its ranges in the batches. fillSegment expands
	 * each segment into the three scratch points relative to the tile origin. Fill adds the
	 * triangle, and for simple roads each set flag bit adds one edge as a vertex pair. flags needs
	 * an entry for every segment.
	 */
	private void buildGeometry(LatLngBounds bounds, LabeledRoad road) {
		LineStyle style = road.getStyle();
		RoadPath path = road.getPath();
		int len = path.segmentCount();
		if (len != 0) {
			boolean hasFill = style.getFillCount() > 0;
			boolean simple = isSimple(road);
			if (hasFill || simple) {
				GeoPoint origin = bounds.getOrigin();
				int zoom = bounds.getZoom();
				// Start offsets come from the first fill and the first style layer, and each is
				// read only when that part is drawn.
				int fillStart = hasFill ? style.getFillOffset(0) : 0;
				int outlineStart = simple ? style.layer(0).getOffset() : 0;
				byte[] flags = road.getFlags();
				int fillCount = 0;
				int outlineCount = 0;
				GeoPoint[] scratch = (GeoPoint[]) scratchPoints.get();
				GeoPoint a = scratch[0];
				GeoPoint b = scratch[1];
				GeoPoint c = scratch[2];

				for (int i = 0; i < len; i++) {
					path.fillSegment(i, origin, a, b, c);
					if (hasFill) {
						this.solidBuffer.add(a, zoom);
						this.solidBuffer.add(b, zoom);
						this.solidBuffer.add(c, zoom);
						fillCount += 3;
					}

					if (simple) {
						// Each flag bit marks one triangle edge to draw as an outline.
						if ((flags[i] & 1) != 0) {
							this.outlineBuffer.add(a, zoom);
							this.outlineBuffer.add(b, zoom);
							outlineCount += 2;
						}

						if ((flags[i] & 2) != 0) {
							this.outlineBuffer.add(b, zoom);
							this.outlineBuffer.add(c, zoom);
							outlineCount += 2;
						}

						if ((flags[i] & 4) != 0) {
							this.outlineBuffer.add(c, zoom);
							this.outlineBuffer.add(a, zoom);
							outlineCount += 2;
						}
					}
				}

				// Ranges are reserved after the loop so each batch receives the road's whole count
				// in one call.
				this.solidBatch.reserve(fillStart, fillCount);
				this.outlineBatch.reserve(outlineStart, outlineCount);
			}
		}
	}

	private void setupTile(DownloadJob tile, int kbId) {

	}

	@Override
	public int getVertexCount() {
		// Totals include the label batch when one exists.
		int count = ((((this.outlineBuffer.vertexCount() + 0) + this.solidBuffer.vertexCount()) + this.outlineBatch.vertexCount()) + this.solidBatch.vertexCount());
		return (this.labelBatch == null ? 0 : this.labelBatch.getVertexCount()) + count;
	}

	@Override
	public int getIndexCount() {
		int count = ((((this.outlineBuffer.indexCount() + 156) + this.solidBuffer.indexCount()) + this.outlineBatch.indexCount()) + this.solidBatch.indexCount());
		return (this.labelBatch == null ? 0 : this.labelBatch.getIndexCount()) + count;
	}
}
