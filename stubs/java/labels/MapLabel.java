// Stand-in for the renderer: a label placed on the map by an overlay (a text or icon label).
package labels;

public class MapLabel {
}
