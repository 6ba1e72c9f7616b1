/*
 * Draws a sky band above the horizon when the camera is tilted far enough, as six vertices colored
 * by a day or night ramp. Any view change or map type change marks the geometry, and draw rebuilds
 * it before drawing. Vertices are relative to the horizon's origin point and are drawn with
 * mapZoom as scale. An empty buffer means no sky is drawn.
 */
package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.opengles.GL10;

public class SkyRenderer extends ShowPlaceholderRunnable
{
  /**
   * Slope of the band's middle vertices above the horizon, per unit of distance from the view
   * target; hybrid maps use the smaller one.
   */
  private static final float NORMAL_HORIZON_SLOPE = (float)Math.tan(0.08726646259971647D);

  private static final float HYBRID_HORIZON_SLOPE = (float)Math.tan(0.05235987755982989D);
  private int mapZoom;
  private boolean dirty;
  private DrawMode mapType;
  private geo.GeoPoint origin;
  private final geo.GeoPoint scratchA;
  private final geo.GeoPoint scratchB;
  private final glbuffer.VertexBuffer horizonBuffer;
  private final glbuffer.ColorRamp colorBufferDay;
  private final glbuffer.ColorRamp colorBufferNight;

  public SkyRenderer()
  {
    this.mapZoom = 1;
    this.mapType = DrawMode.NONE;
    this.scratchA = new geo.GeoPoint();
    this.scratchB = new geo.GeoPoint();
    this.horizonBuffer = new glbuffer.VertexBuffer(6);
    this.colorBufferDay = new glbuffer.ColorRamp(6);
    // Each ramp has two entries of the packed color with zero alpha, then four with alpha 0xFF,
    // matching the six vertices in order, so the two horizon vertices are transparent and the four
    // above are opaque.
    int j = packColor(SkyColors.getColors(DrawMode.NORMAL));
    this.colorBufferDay.addColor(j, 2);
    this.colorBufferDay.addColor(j | 0xFF, 4);
    this.colorBufferNight = new glbuffer.ColorRamp(6);
    int k = packColor(SkyColors.getColors(DrawMode.NIGHT));
    this.colorBufferNight.addColor(k, 2);
    this.colorBufferNight.addColor(k | 0xFF, 4);
  }

  @Override
  public ScaleMapper getRenderType()
  {
    return ScaleMapper.SKY;
  }

  @Override
  public void draw(glstate.GlContext paramGlContext, camera.ViewState paramViewState, RenderParams paramRenderParams)
  {
    if (mapTypeChanged(paramRenderParams.getMapType()))
      buildHorizon(paramGlContext, paramViewState, paramRenderParams.getMapType());
    if (this.horizonBuffer.getCount() == 0)
      return;
    GL10 localGL10 = paramGlContext.getGL();
    localGL10.glPushMatrix();
    MatrixSetup.apply(paramGlContext, paramViewState, this.origin, this.mapZoom);
    paramGlContext.setupUntexturedDraw();
    paramGlContext.setupColoredDraw();
    localGL10.glBlendFunc(770, 771);
    this.horizonBuffer.bind(paramGlContext);
    if (paramRenderParams.getMapType() == DrawMode.NIGHT)
      this.colorBufferNight.bind(paramGlContext);
    else
      this.colorBufferDay.bind(paramGlContext);
    localGL10.glDrawArrays(5, 0, this.horizonBuffer.getCount());
    localGL10.glPopMatrix();
  }

  @Override
  public boolean onViewChanged(camera.ViewState paramViewState, glstate.GlContext paramGlContext)
  {
    this.dirty = true;
    return true;
  }

  private boolean mapTypeChanged(DrawMode paramMapType)
  {
    // Also clears dirty, so one view change leads to only one rebuild.
    if ((this.dirty) || (paramMapType != this.mapType))
    {
      this.mapType = paramMapType;
      this.dirty = false;
      return true;
    }
    return false;
  }

  private void buildHorizon(glstate.GlContext paramGlContext, camera.ViewState paramViewState, DrawMode paramMapType)
  {
    this.horizonBuffer.reset(paramGlContext);
    // The reset comes first, so an early return leaves an empty buffer and draw skips the sky.
    if ((paramMapType == DrawMode.NONE) || (paramMapType == DrawMode.RASTER_ONLY) || (paramViewState.getTilt() == 0.0F))
      return;
    // The cutoff tilt is the maximum for the target's height, minus 3 for hybrid maps or 5
    // otherwise.
    float f = camera.ViewState.getMaxTilt(paramViewState.getTarget().getZ()) - (paramMapType == DrawMode.HYBRID ? 3.0F : 5.0F);

    // Sky is built only when the top of the view, tilt plus half the field of view, passes that
    // cutoff.
    if (paramViewState.getTilt() + paramViewState.getFieldOfView() * 0.5F <= f)
      return;
    int j = (int)paramViewState.getScale();
    this.mapZoom = j;

    geometry.Projection localProjection = (geometry.Projection)paramViewState.getHorizonAt(f).getProjection();
    this.origin = localProjection.getOrigin();
    this.scratchA.set(0, 0);
    // The first pair runs from (0,0) to end minus origin, relative to the horizon origin.
    geo.GeoPoint.subtract(localProjection.getEnd(), this.origin, this.scratchB);

    this.horizonBuffer.addVertex(this.scratchA, this.mapZoom);
    this.horizonBuffer.addVertex(this.scratchB, this.mapZoom);

    float f1 = this.origin.distanceTo(paramViewState.getTarget());
    // Example: at distance 10000 from the target, the normal slope gives a middle height of 874
    // and the hybrid slope gives 524.
    int k = (int)((paramMapType == DrawMode.HYBRID ? HYBRID_HORIZON_SLOPE : NORMAL_HORIZON_SLOPE) * f1);
    this.scratchA.setZ(k);
    this.scratchB.setZ(k);
    this.horizonBuffer.addVertex(this.scratchA, this.mapZoom);
    this.horizonBuffer.addVertex(this.scratchB, this.mapZoom);

    this.scratchA.setZ(j);
    this.scratchB.setZ(j);
    this.horizonBuffer.addVertex(this.scratchA, this.mapZoom);
    this.horizonBuffer.addVertex(this.scratchB, this.mapZoom);
  }

  // Packs the high bytes of three color components into an RGBA int with zero alpha.
  private static int packColor(int[] paramArrayOfInt)
  {
    // Example: components 0x1234, 0x5678 and 0x9ABC pack to 0x12569A00, and ORing in 0xFF gives
    // 0x12569AFF.
    return ((paramArrayOfInt[0] & 0xFF00) << 16 | (paramArrayOfInt[1] & 0xFF00) << 8 | paramArrayOfInt[2] & 0xFF00);
  }
}
