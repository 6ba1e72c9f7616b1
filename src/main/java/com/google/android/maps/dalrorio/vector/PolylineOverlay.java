/*
 * Renders a polyline as a textured line mesh and rebuilds the mesh only when the view moves far
 * enough. The full point list is kept as baseChunk, and two simplified copies are built on first
 * need and picked by zoom. When the scale changes by more than a factor of two, or the view leaves
 * tileBounds, rebuildChunks clips the chosen copy to a region around the view, simplifies it and
 * sets dirty. draw then refills the GPU buffers when dirty is set or the scale has moved by more
 * than 1.25 times. dirty is only read or written under this object's monitor, since onViewChanged
 * and setUseIndices set it and draw clears it.
 */
package com.google.android.maps.dalrorio.vector;

import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.google.common.collect.Lists;

public class PolylineOverlay extends ShowPlaceholderRunnable
{
  public static final ScaleMapper DEFAULT_TYPE = ScaleMapper.POLYLINE;
  private boolean useIndices;
  /**
   * coarseChunk and fineChunk stay null until ensureChunks builds both together.
   */
  private PolylineChunk coarseChunk;
  private PolylineChunk fineChunk;
  private final PolylineChunk baseChunk;
  private final List chunks;
  /**
   * Region the chunks are clipped to; its min corner and width serve as origin and scale for the
   * vertices. Null until the first rebuildChunks.
   */
  private geo.LatLngBounds tileBounds;
  /**
   * Scale at the last rebuildChunks, compared in isScaleStale.
   */
  private float cachedScale;
  /**
   * Scale at the last buffer refill, compared in needsRebuild.
   */
  private float lastScale;
  private final glbuffer.VertexBuffer vertexBuffer;
  private final glbuffer.ColorBuffer colorBuffer;
  private final glbuffer.IndexBuffer indexBuffer;
  private boolean dirty;
  private final float lineWidth;
  private final int lineColor;
  private int detailLevel;
  private ScaleMapper renderType;
  private final int bufferSize;

  public PolylineOverlay(geo.PointList paramPointList, int paramInt1, int paramInt2, int[] paramArrayOfInt, float paramFloat)
  {
    this.baseChunk = new PolylineChunk(paramPointList, paramArrayOfInt);
    this.detailLevel = paramInt1;
    this.lineWidth = paramFloat;
    this.chunks = Lists.newArrayList();
    List localList = Lists.newArrayList(new geo.PointList[] { paramPointList });
    // Buffers are sized from the full base point list.
    this.bufferSize = glutil.MeshBuilder.getVertexCount(localList, true);
    int j = glutil.MeshBuilder.getIndexCount(localList, true);
    this.lineColor = paramInt2;
    this.vertexBuffer = new glbuffer.VertexBuffer(this.bufferSize);
    this.colorBuffer = new glbuffer.ColorBuffer(this.bufferSize);
    this.indexBuffer = new glbuffer.IndexBuffer(j);
    this.renderType = DEFAULT_TYPE;
  }

  public void setDetailLevel(int paramInt)
  {
    this.detailLevel = paramInt;
  }

  public void setRenderType(ScaleMapper paramScaleMapper)
  {
    this.renderType = paramScaleMapper;
  }

  @Override
  public ScaleMapper getRenderType()
  {
    return this.renderType;
  }

  @Override
  public boolean onViewChanged(camera.ViewState paramViewState, glstate.GlContext paramGlContext)
  {
    // Chunks are rebuilt here; the GPU buffers are refilled on the next draw, which sees dirty.
    if (isScaleStale(paramViewState))
    {
      rebuildChunks(paramViewState);
      synchronized (this)
      {
        this.dirty = true;
      }
    }
    return true;
  }

  public synchronized void setUseIndices(boolean paramBoolean)
  {
    if (this.useIndices != paramBoolean)
    {
      this.useIndices = paramBoolean;
      // The flag decides whether chunk colors reach the color buffer, so the buffers must be
      // refilled.
      this.dirty = true;
    }
  }

  @Override
  public void draw(glstate.GlContext paramGlContext, camera.ViewState paramViewState, RenderParams paramRenderParams)
  {
    if (paramRenderParams.getPass() == 0)
    {
      // Covers a draw that comes before any onViewChanged call.
      if (this.tileBounds == null)
        rebuildChunks(paramViewState);
      if (needsRebuild(paramViewState))
        drawAll(paramGlContext, paramViewState);
      if (this.vertexBuffer.getCount() > 0)
      {
        GL10 localGL10 = paramGlContext.getGL();
        localGL10.glPushMatrix();
        drawPolyline(paramGlContext, paramViewState);
        localGL10.glPopMatrix();
      }
    }
  }

  @Override
  public void discardResources(glstate.GlContext paramGlContext)
  {
    releaseResources(paramGlContext);
  }

  @Override
  public void releaseResources(glstate.GlContext paramGlContext)
  {
    this.vertexBuffer.release(paramGlContext);
    this.indexBuffer.release(paramGlContext);
    this.colorBuffer.release(paramGlContext);
  }

  private void drawPolyline(glstate.GlContext paramGlContext, camera.ViewState paramViewState)
  {
    GL10 localGL10 = paramGlContext.getGL();
    MatrixSetup.apply(paramGlContext, paramViewState, this.tileBounds.getMin(), this.tileBounds.getWidth());
    paramGlContext.setupTexturedDraw();
    localGL10.glBlendFunc(1, 771);
    localGL10.glTexEnvx(8960, 8704, 7681);
    this.vertexBuffer.bind(paramGlContext);
    this.colorBuffer.bind(paramGlContext);
    glutil.TextureCache.get(paramGlContext, this.detailLevel).bind(localGL10);
    this.indexBuffer.draw(paramGlContext, 4);
  }

  private boolean needsRebuild(camera.ViewState paramViewState)
  {
    // Reading and clearing dirty together under the lock means a set from another thread is either
    // seen now or kept for the next draw.
    synchronized (this)
    {
      if (this.dirty)
      {
        this.dirty = false;
        return true;
      }
    }
    float f = paramViewState.getScale();
    // Example: with lastScale 100, a refill happens above 125 or below 80.
    return (f > this.lastScale * 1.25F) || (f < this.lastScale / 1.25F);
  }

  private boolean isScaleStale(camera.ViewState paramViewState)
  {
    if (this.tileBounds == null)
      return true;
    float f = paramViewState.getScale();
    // Example: with cachedScale 100, a rebuild happens above 200 or below 50, or when the view's
    // inner bounds leave tileBounds.
    return (f > this.cachedScale * 2.0F) || (f < this.cachedScale / 2.0F) || (!this.tileBounds.contains(paramViewState.getVisibleRegion().getInnerBounds()));
  }

  private void rebuildChunks(camera.ViewState paramViewState)
  {
    this.chunks.clear();
    PolylineChunk localPolylineChunk1 = chunkForZoom(paramViewState.getZoom());
    geo.LatLngBounds localLatLngBounds1 = paramViewState.getVisibleRegion().getBounds();
    int j = localLatLngBounds1.getWidth();
    int k = localLatLngBounds1.getHeight();
    // Very large views use the whole world; otherwise the line is clipped to the view grown by four times its size on each side.
    if ((j > 119304647) || (k > 119304647))
    {
      this.chunks.add(localPolylineChunk1);
      this.tileBounds = new geo.LatLngBounds(new geo.GeoPoint(-536870912, -536870912), new geo.GeoPoint(536870911, 536870911));
    }
    else
    {
      // Example: a view 1000 units wide yields tileBounds 9000 wide, with 4000 added on each side.
      geo.GeoPoint localGeoPoint1 = new geo.GeoPoint(j * 4, k * 4);
      geo.GeoPoint localGeoPoint2 = localLatLngBounds1.getMin().minus(localGeoPoint1);
      geo.GeoPoint localGeoPoint3 = localLatLngBounds1.getMax().plus(localGeoPoint1);
      localGeoPoint2.normalizeInto(localGeoPoint2);
      localGeoPoint3.normalizeInto(localGeoPoint3);
      this.tileBounds = new geo.LatLngBounds(localGeoPoint2, localGeoPoint3);
      geometry.PointSplitter localPointSplitter = new geometry.PointSplitter(this.tileBounds);
      // Without colors the mesh is only split; with colors, splitWithColors returns one color
      // array per piece, paired with the pieces by index.
      if (localPolylineChunk1.colors == null)
      {
        List localList2 = Lists.newArrayList();
        localPointSplitter.split(localPolylineChunk1.mesh, localList2);
        for (int n = 0; n < localList2.size(); n++)
          this.chunks.add(new PolylineChunk((geo.PointList)localList2.get(n), null));
      }
      else
      {
        List localList1 = Lists.newArrayList();
        List localList3 = Lists.newArrayList();
        localPointSplitter.splitWithColors(localPolylineChunk1.mesh, localPolylineChunk1.colors, localList1, localList3);
        for (int n = 0; n < localList1.size(); n++)
          this.chunks.add(new PolylineChunk((geo.PointList)localList1.get(n), (int[])localList3.get(n)));
      }
    }
    // Tolerance for the next zoom level up; e.g. zoom 12.7 gives tileSizeForZoom(13), which is
    // 1024.
    int i = tileSizeForZoom((int)paramViewState.getZoom() + 1);
    for (int m = 0; m < this.chunks.size(); m++)
      this.chunks.set(m, simplifyChunk((PolylineChunk)this.chunks.get(m), i, 1));
    // Stored so isScaleStale measures against the scale the chunks were built at.
    this.cachedScale = paramViewState.getScale();
  }

  /**
   * Drops the points the simplification mask rejects, and returns the same chunk when nothing is
   * dropped. When colors are present, those of the kept points are copied so each color stays
   * paired with its point.
   */
  static PolylineChunk simplifyChunk(PolylineChunk paramPolylineChunk, float paramFloat, int paramInt)
  {
    boolean[] arrayOfBoolean = paramPolylineChunk.mesh.getSimplificationMask(paramFloat, paramInt);
    if (paramPolylineChunk.colors != null)
    {
      // Keep every point where the color changes.
      int j = 1;
      // Example: colors A, A, B, B, B force index 1 to be kept, since colors[1] differs from
      // colors[2]; the first and last index are never checked here.
      while (j < arrayOfBoolean.length - 1)
      {
        if (paramPolylineChunk.colors[j] != paramPolylineChunk.colors[(j + 1)])
          arrayOfBoolean[j] = true;
        j++;
      }
    }
    int k = 0;
    for (int n = 0; n < arrayOfBoolean.length; n++)
      if (arrayOfBoolean[n])
        k++;
    // Equal counts mean every point was kept, so no copy is built.
    if (k != paramPolylineChunk.mesh.getPointCount())
    {
      int[] localColors = null;
      if (paramPolylineChunk.colors != null)
        localColors = new int[k];
      int[] arrayOfInt = new int[k * 3];
      geo.GeoPoint localGeoPoint = new geo.GeoPoint();
      int i = 0;
      for (int m = 0; m < arrayOfBoolean.length; m++)
        if (arrayOfBoolean[m])
        {
          paramPolylineChunk.mesh.getPoint(m, localGeoPoint);
          localGeoPoint.writeTo(arrayOfInt, i);
          if (localColors != null)
            localColors[i] = paramPolylineChunk.colors[m];
          i++;
        }
      paramPolylineChunk = new PolylineChunk(geo.PointList.fromCoordinates(arrayOfInt), localColors);
    }
    return paramPolylineChunk;
  }

  private void drawAll(glstate.GlContext paramGlContext, camera.ViewState paramViewState)
  {
    this.vertexBuffer.reset(paramGlContext);
    this.indexBuffer.reset(paramGlContext);
    this.colorBuffer.reset(paramGlContext);
    Iterator localIterator = this.chunks.iterator();
    while (localIterator.hasNext())
    {
      PolylineChunk localPolylineChunk = (PolylineChunk)localIterator.next();
      drawChunk(localPolylineChunk, paramViewState);
    }
    this.lastScale = paramViewState.getScale();
  }

  private void drawChunk(PolylineChunk paramPolylineChunk, camera.ViewState paramViewState)
  {
    geo.GeoPoint localGeoPoint = this.tileBounds.getMin();
    int j = this.tileBounds.getWidth();
    // Line width scales with the display scale, e.g. width 2 at display scale 1.5 gives 3.
    float f = paramViewState.getDisplayScale() * this.lineWidth;
    glutil.MeshBuilder localMeshBuilder = glutil.MeshBuilder.getInstance();
    localMeshBuilder.addLine(paramPolylineChunk.mesh, f, true, localGeoPoint, j, 1.0F, this.vertexBuffer, this.indexBuffer, null);
    int[] arrayOfInt;
    // With useIndices off, only lineColor and a null color array reach addColors.
    if (this.useIndices)
      arrayOfInt = paramPolylineChunk.colors;
    else
      arrayOfInt = null;
    localMeshBuilder.addColors(paramPolylineChunk.mesh.getPointCount(), true, this.lineColor, arrayOfInt, this.colorBuffer);
  }

  /**
   * Zoom above 10 uses the full list, above 6 up to 10 uses coarseChunk, and 6 or below uses
   * fineChunk; e.g. zoom 8 picks coarseChunk.
   */
  PolylineChunk chunkForZoom(float paramFloat)
  {
    if (paramFloat > 10.0F)
      return this.baseChunk;
    ensureChunks();
    if (paramFloat > 6.0F)
      return this.coarseChunk;
    return this.fineChunk;
  }

  private void ensureChunks()
  {
    if (this.coarseChunk == null)
    {
      this.coarseChunk = simplifyChunk(this.baseChunk, tileSizeForZoom(10), 8);
      // fineChunk is simplified from coarseChunk, so it keeps no point that coarseChunk dropped.
      this.fineChunk = simplifyChunk(this.coarseChunk, tileSizeForZoom(6), 1);
    }
  }

  private static int tileSizeForZoom(int paramInt)
  {
    // Shift binds after the minus, so this is (2 << (30 - zoom)) / 256; zoom 10 gives 8192, zoom 6
    // gives 131072, and each level up halves it.
    return (2 << 30 - paramInt) / 256;
  }
}
