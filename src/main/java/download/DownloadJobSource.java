package download;

import mapdata.DownloadJob;

/** Hands out the tiles to download one at a time; null when none are left. */
public interface DownloadJobSource {
  DownloadJob nextItem();
}
