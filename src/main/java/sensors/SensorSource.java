package sensors;

/**
 * A source of orientation sensor readings for the location filters.
 */
public interface SensorSource {
}
