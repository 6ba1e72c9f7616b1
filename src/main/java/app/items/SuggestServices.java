package app.items;

import com.google.googlenav.common.Config;
import com.google.googlenav.ui.wizard.ActivityHost;
import com.google.wireless.googlenav.proto.j2me.ItemProtoTypes;

/**
 * The saved items of the app, one per process: the wizard session that syncs them with the server
 * and an item manager for each kind (stars, starred places' details, recent places, directions,
 * my maps, ratings, check-ins).
 */
public class SuggestServices {
  private static SuggestServices instance;

  private final WizardController session;
  private final ItemManager stars;
  private final ItemManager starredPlaces;
  private final ItemManager recentPlaces;
  private final ItemManager directions;
  private final ItemManager myMaps;
  private final ItemManager rated;
  private final ItemManager checkins;

  private SuggestServices(ActivityHost host) {
    session = new WizardController(host);
    StarDetailsCache cache = new StarDetailsCache(Config.getInstance().getLocalStorage());
    stars = manager(host, 1, cache);
    starredPlaces = manager(host, 8, cache);
    recentPlaces = manager(host, 3, cache);
    directions = manager(host, 4, cache);
    myMaps = manager(host, 5, cache);
    rated = manager(host, 7, cache);
    checkins = manager(host, 6, cache);
  }

  private ItemManager manager(ActivityHost host, int storeType, StarDetailsCache cache) {
    return new ItemManager(host, session, new tasks.TaskQueue(), storeType,
        ItemProtoTypes.ITEM_DETAILS, cache);
  }

  /** Makes the services once; later calls return the first ones. */
  public static synchronized SuggestServices create(ActivityHost host) {
    if (instance == null) {
      instance = new SuggestServices(host);
    }
    return instance;
  }

  public static synchronized SuggestServices getInstance() {
    return instance;
  }

  public WizardSession getSession() {
    return session;
  }

  public SuggestHandler getStars() {
    return stars;
  }

  public SuggestHandler getStarredPlaces() {
    return starredPlaces;
  }

  public SuggestHandler getRecentPlaces() {
    return recentPlaces;
  }

  public SuggestHandler getDirections() {
    return directions;
  }

  public SuggestHandler getMyMaps() {
    return myMaps;
  }

  public SuggestHandler getRated() {
    return rated;
  }

  public SuggestHandler getCheckins() {
    return checkins;
  }

  /** The search queries typed before (My Places' queries tab). */
  public ranked.SearchHistory getQueries() {
    return ranked.SearchHistory.getInstance();
  }

  // The suggest provider's sources (guess from the source priorities: server, personal, local,
  // device).

  /** Places found on the server before: the recent places. */
  public SuggestHandler getServerHandler() {
    return recentPlaces;
  }

  /** The user's own places: the stars. */
  public SuggestHandler getPersonalHandler() {
    return stars;
  }

  /** Place details kept on this device: the starred places' details. */
  public SuggestHandler getLocalHandler() {
    return starredPlaces;
  }

  /** The session's sync listeners (the contribute suggestions card). */
  public Lifecycle getNotifier() {
    return session;
  }

  /** Recent places (from the server) for the contribute suggestions card. */
  public SuggestHandler getRemoteHandler() {
    return recentPlaces;
  }

  /** Starred places' details kept on this device, for the contribute suggestions card (guess). */
  public SuggestHandler getNearbyHandler() {
    return starredPlaces;
  }

  /** Places this device checked in at. */
  public SuggestHandler getDeviceHandler() {
    return checkins;
  }
}
