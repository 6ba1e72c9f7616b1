// Stand-in for the renderer: the engine's resource pack (raw dav_k2). The plain renderer loads
// no pack, so it holds no resources.
package model;

import assets.ResourceType;

public final class Model {
  private Model() {
  }

  public static boolean contains(ResourceType type) {
    return false;
  }

  public static Object get(ResourceType type) {
    return null;
  }
}
