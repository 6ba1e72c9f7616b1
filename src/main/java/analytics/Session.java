package analytics;

import java.util.Random;

/**
 * The user's session with the app, which usage logs name so that the events of one session can be
 * told apart: a random id, made when the app's process starts.
 */
public class Session {
  /** The session of the running app. */
  public static final Session current = new Session(new Random().nextLong() & Long.MAX_VALUE);

  private final long id;

  public Session(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }
}
