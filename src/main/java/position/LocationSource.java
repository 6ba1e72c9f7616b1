package position;

/** A source of the device's position as an Android location; null when there is none. */
public interface LocationSource {
  android.location.Location getLocation();
}
