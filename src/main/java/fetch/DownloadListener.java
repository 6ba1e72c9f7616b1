package fetch;

import mapdata.DownloadError;
import mapdata.DownloadJob;

/**
 * Hears the result of one tile request: 0 fetched, 1 interrupted, 2 no network, 3 ignored; the
 * tile is null unless the fetch failed.
 */
public interface DownloadListener {
  void onResult(DownloadJob job, int result, DownloadError tile);
}
