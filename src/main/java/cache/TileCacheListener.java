package cache;

import mapdata.DownloadError;
import mapdata.DownloadJob;
import model.ModelType;

/** Hears the changes of the tile cache: tiles saved and removed, shards, and the end of each batch. */
public interface TileCacheListener {
  void onTileSaved(ModelType type, DownloadError tile, int shardId);

  void onTileShardChanged(ModelType type, DownloadJob coords, int shardId);

  void onTileRemoved(ModelType type, DownloadJob coords);

  void onShardRemoved(ModelType type, int shardId);

  void onTypeCleared(ModelType type);

  /** A batch of changes has ended. */
  void onBatchFinished(ModelType type);
}
