package places;

import java.util.List;
import java.util.Map;

/** The hosts of a listing: its entries, each naming a host by id with a photo, and the hosts by id. */
public class HostList {
  private final List<HostEntry> entries;
  private final Map<Integer, FriendHost> hosts;

  public HostList(List<HostEntry> entries, Map<Integer, FriendHost> hosts) {
    this.entries = entries;
    this.hosts = hosts;
  }

  public int getEntryCount() {
    return entries.size();
  }

  public HostEntry getEntry(int i) {
    return entries.get(i);
  }

  /** The host of the id, or null when the listing has none of that id. */
  public FriendHost getHost(int id) {
    return hosts.get(id);
  }
}
