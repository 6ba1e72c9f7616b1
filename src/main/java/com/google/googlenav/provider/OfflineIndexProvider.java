package com.google.googlenav.provider;

import app.util.ArrayUtil;

import com.google.googlenav.android.AndroidFeatures;

import android.content.ContentProvider;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local Search offline-feature search index provider.
 */
public class OfflineIndexProvider extends ContentProvider {

  /**
   * The authority is read from this URI, so the host and the "index" path here must agree with
   * what buildUriMatcher registers.
   */
  public static final Uri indexUri = Uri.parse("content://"
      + "com.google.android.maps.OfflineIndexProvider/index");

  public static final String authority = indexUri.getAuthority();

  /**
   * Full-text indexed columns.
   */
  static final String LABEL            = "label";
  static final String DETAILS          = "details";

  /**
   * Maximum number of rows returned by a query.
   */
  private static String resultLimit = "100";

  // Columns stored in the full-text indexed table.
  private static final Set indexedColumns = indexedColumnSet();

  /**
   * Only these keys are written to the full-text table; every other key in an insert goes to the
   * non-indexed table.
   */
  private static Set indexedColumnSet() {
    Set result = new HashSet(2);
    result.add(LABEL);
    result.add(DETAILS);
    return result;
  }


  /*
   * Values that cannot be full-text indexed are stored in a seperate non-
   * indexed table.
   */
  static final String COL_RANK          = "rank";


  /**
   * We treat distance measurement specially, asking sqlite to sort the results
   * by the computed euclidean distance. That argument is passed in a query as
   * "distance(lat, lng)" rather than as a constant column name.
   */
  private static final Pattern distancePattern = Pattern.compile(
      "^distance\\((-?\\d+), (-?\\d+)\\)$");

  private static final String[] allColumns = new String[] { "*" };

  private static final UriMatcher uriMatcher = buildUriMatcher();
  private OfflineIndexDbHelper dbHelper;

  /**
   * Code 0 is the whole index and code 1 a single row whose id is the second path segment, e.g.
   * "index/42".
   */
  private static UriMatcher buildUriMatcher() {
    UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    uriMatcher.addURI(authority, "index", 0);
    uriMatcher.addURI(authority, "index/#", 1);
    return uriMatcher;
  }

  /**
   * Results are sorted by ascending rank by default.
   */
  public static String getDefaultSortOrder() { return COL_RANK + " asc"; }

  /**
   * Returns (lat, lng) only when the sort order is exactly "distance(lat, lng)" with one space
   * after the comma; "distance(-5, 12)" gives (-5, 12), any other text gives null. Digits beyond
   * int range make parseInt throw.
   */
  static Pair parseDistanceArgs(String sortOrder) {
    Matcher matcher = distancePattern.matcher(sortOrder);
    return matcher.matches() ? new Pair(Integer.parseInt(matcher.group(1)),
        Integer.parseInt(matcher.group(2))) : null;
  }

  @Override
  public boolean onCreate() {
    dbHelper = new OfflineIndexDbHelper(getContext());
    return true;
  }

  /**
   * The whole batch shares one transaction, so if any operation throws, endTransaction runs
   * without success and every earlier operation in the batch is rolled back.
   */
  @Override
  public ContentProviderResult[] applyBatch(ArrayList operations)
      throws OperationApplicationException {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    ContentProviderResult[] results;
    db.beginTransaction();
    try {
      results = super.applyBatch(operations);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return results;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    int match = uriMatcher.match(uri);
    if (match != 0 && match != 1) {
      throw new SQLException("Unknown table " + uri);
    }
    Pair contentValues = splitValues(values);
    ContentValues indexedValues = (ContentValues) contentValues.first;
    ContentValues nonindexedValues = (ContentValues) contentValues.second;

    SQLiteDatabase db = dbHelper.getWritableDatabase();

    // Both rows share one id, which links the two tables.
    long rowId;
    db.beginTransaction();
    try {
      long nonindexedId =
          db.insert(OfflineIndexDbHelper.NONINDEXED_TABLE, "shard_id",
              nonindexedValues);
      // The internal table must specify an explicit matching id for us to use
      // as an external id.
      indexedValues.put(Table._ID, nonindexedId);
      rowId =
          db.insert(OfflineIndexDbHelper.INDEXED_TABLE, LABEL, indexedValues);
      // db.insert returns -1 on failure, so both rows must exist and share the id; otherwise the
      // throw skips setTransactionSuccessful and both inserts roll back.
      if (rowId > 0 && nonindexedId == rowId) {
        db.setTransactionSuccessful();
      } else {
        throw new SQLException("Failed to insert rows into " + uri);
      }
    } finally {
      db.endTransaction();
    }

    // The returned id is the shared rowid, so "index/<id>" works with query, update and delete.
    Uri insertUri = ContentUris.withAppendedId(indexUri, rowId);
    getContext().getContentResolver().notifyChange(insertUri, null);

    return insertUri;
  }

  /**
   * Squared distance in the columns' own integer units, without a square root, which keeps the
   * same ordering as true distance. Center (10, 20) and row (13, 24) give 3*3 + 4*4 = 25.
   */
  static String buildDistanceExpression(int centerLat, int centerLng) {
    String latDiff = String.format("(%s - %d)", Table.LATITUDE, centerLat);
    String lngDiff = String.format("(%s - %d)", Table.LONGITUDE, centerLng);
    return String.format("%1$s * %1$s + %2$s * %2$s", latDiff, lngDiff);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

    int match = uriMatcher.match(uri);
    if (match != 0 && match != 1) {
      throw new IllegalArgumentException("Couldn't match Uri: " + uri);
    }
    // We always join the internal tables and include fields from both.
    queryBuilder.setTables(OfflineIndexDbHelper.INDEXED_TABLE + " INNER JOIN "
        + OfflineIndexDbHelper.NONINDEXED_TABLE + " ON "
        + OfflineIndexDbHelper.INDEXED_TABLE + ".rowid = "
        + OfflineIndexDbHelper.NONINDEXED_TABLE + ".rowid");

    if (match == 1) { // URI references a single row.
      // docid of the indexed table equals the shared rowid, so this selects one joined row.
      queryBuilder.appendWhere(Table._ID + "=" + uri.getPathSegments().get(1));
    }
    if (projection == null) {
      projection = allColumns;
    }
    if (sortOrder == null) {
      sortOrder = getDefaultSortOrder();
    }
    // Compute a projection that may include the distance expression.
    String[] computedProjection;
    // A distance sort adds a computed column to the projection and replaces the sort order with
    // that column, so the "distance(...)" text itself never reaches SQL.
    Pair latlngArgs = parseDistanceArgs(sortOrder);
    if (latlngArgs != null) {
      String distanceField =
          buildDistanceExpression((Integer) latlngArgs.first,
              (Integer) latlngArgs.second);
      computedProjection = ArrayUtil.concatArrays(projection, new String[] {
          distanceField + " AS " + Table.EUCLIDEAN_DISTANCE_SQUARED
      });
      sortOrder = Table.EUCLIDEAN_DISTANCE_SQUARED;
    } else {
      computedProjection = projection;
    }
    // At most resultLimit rows (100) are returned, whatever the selection.
    Cursor c =
        queryBuilder.query(dbHelper.getReadableDatabase(), computedProjection,
            selection, selectionArgs, null, null, sortOrder, resultLimit);

    c.setNotificationUri(getContext().getContentResolver(), uri);
    return c;
  }

  /**
   * Updates the non-indexed table; the row id may not be changed.
   */
  @Override
  public int update(Uri uri, ContentValues values, String where,
      String[] selectionArgs) {
    int changes = 0;

    int match = uriMatcher.match(uri);
    if (match != 0 && match != 1) {
      throw new IllegalArgumentException("Couldn't match Uri: " + uri);
    }
    // Only the non-indexed table is changed; label and details cannot be altered through update.
    String tableToChange = OfflineIndexDbHelper.NONINDEXED_TABLE;

    if (match == 1) { // Single item update.
      String itemId = uri.getPathSegments().get(1);
      where = DatabaseUtils.concatenateWhere(where, "rowid=?");
      selectionArgs = ArrayUtil.concatArrays(selectionArgs, new String[] { itemId });
    }
    // rowid pairs this row with the indexed docid; a changed rowid would leave the indexed row
    // unmatched.
    if (values.containsKey("rowid")) {
      throw new IllegalArgumentException("Update breaks referential integrity");
    }
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    changes = db.update(tableToChange, values, where, selectionArgs);
    getContext().getContentResolver().notifyChange(indexUri, null);
    return changes;
  }

  @Override
  public int delete(Uri uri, String where, String[] selectionArgs) {
    int changed = 0;

    int match = uriMatcher.match(uri);
    if (match != 0 && match != 1) {
      throw new IllegalArgumentException("Couldn't match Uri: " + uri);
    }
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    if (match == 1) { // Single item delete
      String itemId = uri.getPathSegments().get(1);
      where = DatabaseUtils.concatenateWhere(where, "rowid=?");
      selectionArgs = ArrayUtil.concatArrays(selectionArgs, new String[] { itemId });
    }
    // The non-indexed table has a trigger to delete corresponding indexed
    // values.
    changed = db.delete(OfflineIndexDbHelper.NONINDEXED_TABLE,
        where, selectionArgs);
    getContext().getContentResolver().notifyChange(uri, null);
    return changed;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  /**
   * Returns (indexed, non-indexed) copies: label and details in the first, all other keys in the
   * second. allValues itself is left unchanged.
   */
  private Pair splitValues(ContentValues allValues) {
    ContentValues indexedValues = new ContentValues();
    indexedValues.putAll(allValues);
    ContentValues indexableValues = new ContentValues();
    indexableValues.putAll(allValues);
    Set keys = getKeys(allValues);
    Iterator iterator = keys.iterator();
    for (int i = 0, size = keys.size(); i < size; i++) {
      String key = (String) iterator.next();
      if (indexedColumns.contains(key)) {
        indexableValues.remove(key);
      } else {
        indexedValues.remove(key);
      }
    }
    return new Pair(indexedValues, indexableValues);
  }

  /**
   * When the feature check says keySet cannot be used, the keys are collected from the valueSet
   * entries.
   */
  private static Set getKeys(ContentValues allValues) {
    Set keys;
    if (AndroidFeatures.isKeySetSupported()) {
      keys = allValues.keySet();
    } else {
      keys = new HashSet();
      for (Iterator i = allValues.valueSet().iterator(); i.hasNext(); ) {
        keys.add(((Map.Entry) i.next()).getKey());
      }
    }
    return keys;
  }

  /**
   * Column names used in the underlying index database.
   */
  static interface Table {

    public static final String TILE_TYPE          = "tile_type";

    public static final String SHARD_ID           = "shard_id";

    /**
     * The {@link #_ID} column of the indexed table holds the id of the
     * matching non-indexed row.
     */
    public static final String _ID                = "docid";

    public static final String FEATURE_ID         = "feature_id";

    /**
     * {@link #LATITUDE} and {@link #LONGITUDE} columns contain the latitude
     * and longitude of the feature location.
     */
    public static final String LATITUDE           = "latitude";
    public static final String LONGITUDE          = "longitude";

    /**
     * Alias of the computed column, present only when the sort order names a distance.
     */
    public static final String EUCLIDEAN_DISTANCE_SQUARED =
        "euclidean_distance_squared";

    /**
     * The {@link #TILE_KEY} column holds the key of the tile on which the
     * result was stored.
     */
    public static final String TILE_KEY           = "tile_key";
  }
}
