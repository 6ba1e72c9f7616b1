// Stand-in for the map renderer: the bus the renderer posts its events to.
package events;

public final class EventBus {
}
