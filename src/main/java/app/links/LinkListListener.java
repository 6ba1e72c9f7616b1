package app.links;

/**
 * Listener for when a list of links load.
 */
public interface LinkListListener {
  /**
   * Called only with both arrays non-null, although either may be empty.
   */
  void onLinksLoaded(LinkItem[] primaryLinks, LinkItem[] secondaryLinks);
  void onLinksFailed();
}
