// Stand-in for the map renderer: the cache of placed labels (the plain renderer places none).
package cache;

public final class LabelCache {
}
