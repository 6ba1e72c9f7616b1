package mapevents;

/** A tap on an overlay drawn on the map. */
public class OverlayTapEvent {
}
