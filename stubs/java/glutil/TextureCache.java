// Stand-in for the GL renderer: the line textures per detail level.
package glutil;

import javax.microedition.khronos.opengles.GL10;

import glstate.GlContext;

public class TextureCache {
  private static final TextureCache INSTANCE = new TextureCache();

  public static TextureCache get(GlContext context, int detailLevel) {
    return INSTANCE;
  }

  public void bind(GL10 gl) {
  }
}
