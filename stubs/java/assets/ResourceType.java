// Stand-in for the renderer: the kinds of resource in the engine's resource pack (raw dav_k2).
package assets;

public enum ResourceType {
  ALTERNATES
}
