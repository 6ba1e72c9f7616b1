package mapevents;

/** A tap on a route drawn on the map. */
public class RouteTapEvent {
}
