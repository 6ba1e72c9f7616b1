// Stand-in for the GL engine's shared renderer resources (textures, glyph caches): the plain
// renderer stand-in holds none, so release only counts the calls.
package com.google.android.maps.dalrorio.vector;

public final class RendererResources {
  private static int releases;

  private RendererResources() {
  }

  public static synchronized void release() {
    releases++;
  }

  public static synchronized int getReleaseCount() {
    return releases;
  }
}
