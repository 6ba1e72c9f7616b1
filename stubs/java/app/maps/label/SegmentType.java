// Stand-in for the renderer: the kind of a GL layer's segments (Layer.getType, setType).
package app.maps.label;

public class SegmentType {
}
