package places;

/** One entry of a HostList: the id of its host and the id of the photo shown with it. */
public class HostEntry {
  private final int hostId;
  private final String photoId;

  public HostEntry(int hostId, String photoId) {
    this.hostId = hostId;
    this.photoId = photoId;
  }

  public int getHostId() {
    return hostId;
  }

  public String getPhotoId() {
    return photoId;
  }
}
