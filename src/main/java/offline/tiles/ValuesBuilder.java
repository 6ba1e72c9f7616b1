/*
 * Contract for turning a saved tile into index rows for its shard.
 */
package offline.tiles;

import android.content.ContentValues;

import java.util.List;

import mapdata.DownloadError;

interface ValuesBuilder {
  List<ContentValues> buildValues(DownloadError downloadError, int shardId);
}
