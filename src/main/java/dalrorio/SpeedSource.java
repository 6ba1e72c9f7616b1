package dalrorio;

/**
 * Source of a heading used by the GPS fix-up filter until the fixes carry a real bearing.
 * A negative heading means none is known.
 */
public interface SpeedSource {
  float getHeading();
}
