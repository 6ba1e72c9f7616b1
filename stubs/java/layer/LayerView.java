// Stand-in for the map renderer: a view of the map's feature layers for a feature source.
package layer;

public final class LayerView {
}
