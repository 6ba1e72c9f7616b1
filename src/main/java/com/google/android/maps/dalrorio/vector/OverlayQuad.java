/*
 * Draws one four-vertex quad at depth -1 under an identity matrix, tinted with a color value
 * chosen per map draw mode. A value of 0 for the current mode, or any pass above 0, skips drawing.
 */
package com.google.android.maps.dalrorio.vector;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public class OverlayQuad extends ShowPlaceholderRunnable
{
  private int[] alphaByType;
  private ScaleMapper renderType;

  public OverlayQuad(ScaleMapper paramScaleMapper)
  {
    // One slot per draw mode id, up to DrawMode.COUNT inclusive; all start at 0, so nothing draws
    // until a value is set.
    this.alphaByType = new int[DrawMode.COUNT + 1];
    this.renderType = paramScaleMapper;
  }

  public void setAllAlpha(int paramInt)
  {
    Arrays.fill(this.alphaByType, paramInt);
  }

  public void setAlpha(DrawMode paramMapType, int paramInt)
  {
    this.alphaByType[paramMapType.getId()] = paramInt;
  }

  @Override
  public ScaleMapper getRenderType()
  {
    return this.renderType;
  }

  public void setRenderType(ScaleMapper paramScaleMapper)
  {
    this.renderType = paramScaleMapper;
  }

  @Override
  public void draw(glstate.GlContext paramGlContext, camera.ViewState paramViewState, RenderParams paramRenderParams)
  {
    int j = this.alphaByType[paramRenderParams.getMapType().getId()];
    if ((paramRenderParams.getPass() > 0) || (j == 0))
      return;
    GL10 localGL10 = paramGlContext.getGL();
    // Push and pop keep the identity load from affecting later draws.
    localGL10.glPushMatrix();
    localGL10.glLoadIdentity();
    localGL10.glTranslatef(0.0F, 0.0F, -1.0F);
    localGL10.glBlendFunc(770, 771);
    glutil.ColorUtil.setColor(localGL10, j);
    paramGlContext.quadVertices.bind(paramGlContext);
    localGL10.glDrawArrays(5, 0, 4);
    localGL10.glPopMatrix();
  }
}
