package loader;

/**
 * A friend's photo to load: its address and the friend it belongs to.
 */
public class PhotoRequest {
  private final String url;
  private final Long friendId;

  public PhotoRequest(String url, Long friendId) {
    this.url = url;
    this.friendId = friendId;
  }
}
