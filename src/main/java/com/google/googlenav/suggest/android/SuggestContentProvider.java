/*
 * Serves search suggestions through a content provider backed by SearchHistory. onCreate sets up
 * the history with only the local history source and registers InitReceiver. A later reset,
 * triggered by that receiver or by resetProvider, adds the server, personal, local and device
 * sources and a start task. Each query parses the selection arguments and starts a SearchHistory
 * query. It returns the one shared SuggestCursor, which receives results as they stream in.
 * Insert, update and delete are not supported.
 */
package com.google.googlenav.suggest.android;

import app.items.SuggestHandler;
import app.items.SuggestServices;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import ranked.SearchHistory;
import ranked.SuggestListener;
import ranked.SuggestQueryParser;
import ranked.SuggestSourceConfig;
import ranked.SuggestStartTask;
import ranked.SuggestTask;
import ranked.SuggestType;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidContext;
import com.google.googlenav.android.AndroidSuggestConfig;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.ui.wizard.ActivityHost;
import login.AccountLoginHelper;
import login.LoginHelper;

/**
 * Suggestion Provider for android search.
 */
public class SuggestContentProvider extends ContentProvider {
  public static final Uri SUGGEST_URI =
    Uri.parse("content://com.google.android.maps.SuggestionProvider");

  /**
   * One cursor is shared by every query; it registers itself as a SearchHistory listener when it
   * is built.
   */
  private SuggestCursor suggestCursor;

  private final BroadcastReceiver initReceiver = new InitReceiver(this);

  /**
   * True only between onCreate and the first reset, which lets the reset body run at most once.
   */
  private boolean registered = false;

  /**
   * Wraps the handler in a SuggestTask whose type comes from the given id, then adds it to the
   * history.
   */
  private void scheduleSource(SuggestHandler provider, int type) {
    SearchHistory.getInstance().addSource(new SuggestTask(provider, SuggestType.forId(type), type), 0);
  }

  private void registerSources() {
  
    SearchHistory history = SearchHistory.getInstance();
    SuggestServices services = SuggestServices.getInstance();
    
    scheduleSource(services.getServerHandler(), 4);

    scheduleSource(services.getPersonalHandler(), 6);  
    
    scheduleSource(services.getLocalHandler(), 9);
    
    scheduleSource(services.getDeviceHandler(), 10);
    
    history.addSource(new SuggestStartTask(SuggestType.forId(1)), 200);

 }

  /**
   * Reset suggestions.
   */
  final void reset() {
    Context context = getContext();
    // The check and the clear of registered are done under the lock, so two concurrent resets
    // cannot both run the body. Once cleared, every later reset returns at once.
    synchronized (this) {
      if (!registered) {
        return;
      }
      context.unregisterReceiver(initReceiver);
      registered = false;
    }

    AndroidContext.init(context);
    AndroidContext.initServices(context);

    // Login and services are set up before SearchHistory is set up again and sources are
    // registered, since registerSources reads SuggestServices.getInstance().
    initializeSuggestions();

    // Initialize again with a new config.
    SearchHistory.init((SuggestSourceConfig) null, (SuggestListener) null,
        (AndroidSuggestListener) null);

    registerSources();
  }

  /**
   * Notify that suggest provider should be reset.
   */
  public static void resetProvider(Context context) {
    ContentResolver resolver = context.getContentResolver();
    ContentProviderClient provider =
      resolver.acquireContentProviderClient(SUGGEST_URI);
    if (provider != null) {
      try {
        // getLocalContentProvider returns the provider object only when it runs in this process,
        // and null otherwise, so a provider in another process is not reset.
        SuggestContentProvider suggestProvider =
          (SuggestContentProvider) provider.getLocalContentProvider();
        if (suggestProvider != null) {
          suggestProvider.reset();
        }
      } finally {
        // The client is released even if reset throws.
        provider.release();
      }
    }
  }

  /** {@inheritDoc} */
  @Override
  public boolean onCreate() {
    getContext().registerReceiver(initReceiver, new IntentFilter(
        "com.google.googlenav.suggest.android.SuggestContentProvider.INIT_SUGGEST_PROVIDER"));
    registered = true;

    SearchHistory.init((SuggestSourceConfig) null, (SuggestListener) null,
        (AndroidSuggestListener) null);

    // Created after SearchHistory.init, because the constructor adds the cursor as a listener on
    // the current SearchHistory instance.
    suggestCursor = new SuggestCursor();

    // Add local history suggestions.
    SearchHistory history = SearchHistory.getInstance();
    history.addSource(new AndroidLocalHistorySuggestProvider(getContext()),
        100);

    getContext().sendBroadcast(
        new Intent("com.google.googlenav.suggest.android.SuggestContentProvider.SUGGEST_PROVIDER_CREATED"));

    return true;
  }

  private void initializeSuggestions() {
    if (LoginHelper.getInstance() == null) {
      AccountLoginHelper.create(getContext(), null);
    }
    if (SuggestServices.getInstance() == null) {
      SuggestServices services = SuggestServices.create((ActivityHost) null);
      // Server and personal handlers are started only when the network is enabled and a signed-in
      // user exists; otherwise they are created but not started.
      if (AppConfig.getInstance().isNetworkEnabled()
          && LoginHelper.getInstance() != null
          && LoginHelper.getInstance().isSignedIn()) {
        services.getServerHandler().start();
        services.getPersonalHandler().start();
      }
    }
  }

  /** {@inheritDoc} */
  @Override
  public String getType(Uri uri) {
    return SearchManager.SUGGEST_MIME_TYPE;
  }

  /** {@inheritDoc} */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {

    SuggestQueryParser parser = new SuggestQueryParser();
    try {
      // Arguments that fail to parse yield a null cursor instead of an exception.
      parser.parse(selectionArgs);
    } catch (IllegalArgumentException e) {
      // Insufficient search parameters.
      return null;
    }

    parser.setLocation(AndroidSuggestConfig.getLocation());
    
    // Starts the query asynchronously; results reach the cursor later through setResults.
    suggestCursor.submitQuery(parser.build());

    // The in-progress flag lets the search UI show that results are still arriving.
    suggestCursor.getExtras().putBoolean(
        SearchManager.CURSOR_EXTRA_KEY_IN_PROGRESS,
        !SearchHistory.getInstance().isComplete());
    return suggestCursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // The provider is read-only, so every write operation throws.
    throw new UnsupportedOperationException();
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }

}
