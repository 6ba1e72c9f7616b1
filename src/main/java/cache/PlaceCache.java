package cache;

import indoor.Place;

import java.util.HashMap;
import java.util.Map;

/** The indoor places the map has loaded, by the ids of their levels. */
public class PlaceCache {
  private static final PlaceCache instance = new PlaceCache();

  private final Map<String, Place> places = new HashMap<String, Place>();

  public static PlaceCache getInstance() {
    return instance;
  }

  /** A level of the place has been loaded. */
  public synchronized void put(String levelId, Place place) {
    places.put(levelId, place);
  }

  /** The place a level belongs to, or null when it has not been loaded. */
  public synchronized Place getPlace(String levelId) {
    return levelId == null ? null : places.get(levelId);
  }
}
