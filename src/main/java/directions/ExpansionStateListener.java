package directions;

/**
 * The state of a route expansion (the choice among candidate routes or destinations) that
 * navigation listeners are told about when it changes.
 */
public interface ExpansionStateListener {
}
