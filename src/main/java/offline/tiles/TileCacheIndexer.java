/*
 * Keeps a content-provider search index in step with the tile cache by turning cache events into
 * insert, update and delete operations. Events for model types without a registered row builder
 * are ignored, and onCreate registers one only for vector tiles. Operations build up in a shared
 * list and are applied in one batch whenever the list reaches batchSize or a cache batch finishes.
 * onDestroy requires that list to be empty, so onBatchFinished must run after the last event.
 */
package offline.tiles;

import lifecycle.LifecycleComponent;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.DatabaseUtils;
import android.os.RemoteException;

import app.util.ArrayUtil;

import com.google.googlenav.provider.OfflineIndexProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mapdata.DownloadError;
import mapdata.DownloadJob;

import model.ModelType;

import cache.TileCacheListener;

public class TileCacheIndexer extends LifecycleComponent implements TileCacheListener {
  /**
   * The number of queued operations that makes queueOperation flush at once.
   */
  private static int batchSize = 100;

  /**
   * The sole instance, since the constructor is private.
   */
  private static final TileCacheIndexer INSTANCE = new TileCacheIndexer();

  private ContentResolver resolver;
  private Map<ModelType, ValuesBuilder> handlers;
  /**
   * Guarded by its own monitor and shared by every event method and by flushPending.
   */
  private List<ContentProviderOperation> pendingOperations;

  @Override
  protected void onCreate(Context context) {
    this.resolver = appContext.getContentResolver();
    FeatureRowBuilder pvr = new FeatureRowBuilder();
    this.handlers = new HashMap<ModelType, ValuesBuilder>();
    this.handlers.put(ModelType.VECTOR, pvr);
    this.pendingOperations = new ArrayList<ContentProviderOperation>();
  }

  @Override
  protected void onDestroy() {
    synchronized (this.pendingOperations) {
      if (!this.pendingOperations.isEmpty()) {
        throw new IllegalStateException("TileCacheIndexer was destroyed before all pending operations were applied");
      }
    }

    this.resolver = null;
    this.handlers = null;
    this.pendingOperations = null;
  }

  private TileCacheIndexer() {
  }

  /**
   * Once the 100th operation is queued, the flush runs outside the lock on the calling thread.
   */
  private void queueOperation(ContentProviderOperation operation) {
    int pendingSize;
    synchronized (this.pendingOperations) {
      this.pendingOperations.add(operation);
      pendingSize = this.pendingOperations.size();
    }
    if (pendingSize >= batchSize) {
      flushPending();
    }
  }

  private void flushPending() {
    ArrayList<ContentProviderOperation> pending;
    synchronized (this.pendingOperations) {
      // Copying and clearing under the lock lets new operations queue while the copy is applied
      // without holding it.
      pending = new ArrayList<ContentProviderOperation>(this.pendingOperations);
      this.pendingOperations.clear();
    }

    try {
      this.resolver.applyBatch(OfflineIndexProvider.authority, pending);
    } catch (OperationApplicationException oe) {
      // The batch could not be applied: clear the whole index.
      this.resolver.delete(OfflineIndexProvider.indexUri, null, null);
    } catch (RemoteException e) {
      // Ignored.
    }
  }

  @Override
  public void onTileSaved(ModelType type, DownloadError tile, int shardId) {
    ValuesBuilder pvr = this.handlers.get(type);
    if (pvr == null) {
      return;
    }

    // Each built row becomes a separate insert: with 250 rows, two flushes of 100 happen during
    // the loop and 50 stay queued until the next flush.
    List<ContentValues> rows = pvr.buildValues(tile, shardId);
    for (ContentValues row : rows) {
      queueOperation(
          ContentProviderOperation.newInsert(OfflineIndexProvider.indexUri).withValues(row)
              .build());
    }
  }

  @Override
  public void onTileShardChanged(ModelType type, DownloadJob coords, int shardId) {
    if (!this.handlers.containsKey(type)) {
      return;
    }

    // Matches this tile's rows by type and tile key; concatenateWhere joins the two clauses with
    // AND, so params must stay in the same order as the placeholders.
    String selection = DatabaseUtils.concatenateWhere(equalsClause("tile_type"),
        equalsClause("tile_key"));
    String[] params = ArrayUtil.concatArrays(typeArgs(type), tileKeyArgs(type, coords));
    queueOperation(ContentProviderOperation.newUpdate(OfflineIndexProvider.indexUri)
        .withSelection(selection, params).withValue("shard_id", shardId).build());
  }

  @Override
  public void onTileRemoved(ModelType type, DownloadJob coords) {
    if (!this.handlers.containsKey(type)) {
      return;
    }

    String selection = DatabaseUtils.concatenateWhere(equalsClause("tile_type"),
        equalsClause("tile_key"));
    String[] params = ArrayUtil.concatArrays(typeArgs(type), tileKeyArgs(type, coords));
    queueOperation(ContentProviderOperation.newDelete(OfflineIndexProvider.indexUri)
        .withSelection(selection, params).build());
  }

  @Override
  public void onShardRemoved(ModelType type, int shardId) {
    if (!this.handlers.containsKey(type)) {
      return;
    }

    // Deletes every row of the type stored in the given shard, whatever its tile.
    String selection = DatabaseUtils.concatenateWhere(equalsClause("tile_type"),
        equalsClause("shard_id"));
    String[] params = ArrayUtil.concatArrays(typeArgs(type), shardArgs(shardId));
    queueOperation(ContentProviderOperation.newDelete(OfflineIndexProvider.indexUri)
        .withSelection(selection, params).build());
  }

  @Override
  public void onTypeCleared(ModelType modelType) {
    if (!this.handlers.containsKey(modelType)) {
      return;
    }

    String selection = equalsClause("tile_type");
    String[] params = typeArgs(modelType);
    queueOperation(ContentProviderOperation.newDelete(OfflineIndexProvider.indexUri)
        .withSelection(selection, params).build());
  }

  @Override
  public void onBatchFinished(ModelType type) {
    flushPending();
  }

  /**
   * Placeholders keep the values out of the SQL text; they are bound from the matching args
   * arrays.
   */
  private static String equalsClause(String columnName) {
    return columnName + "=?";
  }

  private static String[] typeArgs(ModelType type) {
    return new String[] {
      "" + type.getTypeId()
    };
  }

  /**
   * Uses the first element of the tile-key pair, which matches the tile_key value that
   * FeatureRowBuilder writes.
   */
  private static String[] tileKeyArgs(ModelType type, DownloadJob coords) {
    return new String[] {
      "" + util.AppUtils.getTileKey(type, coords).first
    };
  }

  private static String[] shardArgs(int shardId) {
    return new String[] {
      "" + shardId
    };
  }

}
