/*
 * Turns the intent that started the host activity into map actions such as searches, map moves,
 * directions, business pages, check-ins and photo uploads. handleIntent reads the host's intent
 * and dispatches on its action. View intents are split further by MIME type and URI scheme, and
 * http(s) links are parsed parameter by parameter in handleWebIntent. Each handler returns an int
 * result code (-1 not handled, -2 handled, other codes for what was shown), and handleIntent uses
 * that code to decide whether to forward the intent or call onIntentHandled. Short links are
 * resolved asynchronously by a UrlLoadTask with this object as its listener.
 */
package com.google.googlenav.android;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import app.ui.controls.DetailsSource;
import app.ui.controls.LayerManager;
import app.ui.controls.MapLayer;

import com.google.android.maps.MapsActivity;
import com.google.android.maps.dalrorio.app.UrlBuilder;
import com.google.common.collect.ImmutableSet;
import com.google.googlenav.AppConfig;
import com.google.googlenav.CheckinUtil;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.PlaceIds;
import com.google.googlenav.PlaceRef;
import com.google.googlenav.SearchMode;
import com.google.googlenav.SearchOrigin;
import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.Strings;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.wizard.BackState;
import com.google.googlenav.ui.wizard.DefaultMode;
import com.google.wireless.googlenav.proto.j2me.RouteProto;

import directions.BikeDirections;
import directions.DirectionsRequest;
import directions.DriveDirections;
import directions.Endpoint;
import directions.RouteCommand;
import directions.TransitDirections;
import directions.WalkDirections;

import eventlog.DebugLog;
import eventlog.DirectionsFlags;
import eventlog.ImageUtil;
import eventlog.Logger;

import loader.UrlLoadListener;
import loader.UrlLoadTask;

import geo.LatLng;
import app.map.view.MapController;
import map.Route;
import mapframework.SearchRequest;
import mapframework.ZoomLevel;

import proto.LocationProto;

import ranked.Record;
import ranked.SearchHistory;

import text.StringFormat;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Set;

/**
 * Handles incoming intents.
 */
public class IntentHandler implements UrlLoadListener {

  /**
   * Public URIs with the latitude scheme. handleLatitudeIntent routes these by path, so a path
   * added here needs a matching branch there, or it falls through to the friends layer.
   */
  public static final Uri checkinUri =
      new Uri.Builder().scheme("latitude").authority("latitude").path(
          "/checkin").build();

  public static final Uri autoCheckinUri =
      new Uri.Builder().scheme("latitude").authority("latitude").path(
          "/auto-checkin").build();

  public static final Uri locationHistoryUri =
      new Uri.Builder().scheme("latitude").authority("latitude").path(
          "/location-history").build();

  public static final Uri locationHistoryEnableUri =
      new Uri.Builder().scheme("latitude").authority("latitude").path(
          "/location-history/enable").build();

  public static final Uri listUri =
      new Uri.Builder().scheme("latitude").authority("latitude").path("/list")
          .build();

  public static final Uri placesUri =
      new Uri.Builder().scheme("places").authority("places").build();

  public static final Uri chooseLocationUri =
      new Uri.Builder().scheme("latitude").authority("latitude").
      path("/choose-location").build();

  public static final Uri managePlacesUri =
      new Uri.Builder().scheme("latitude").authority("latitude").
      path("/manage-places").build();

  // http query parameters that do not count as unknown parameters
  private static final String[] ignoredParams = new String[] {
      "client", "dc", "gl", "hl", "source", "tab", "utm_source",
  };
  /**
   * Looked up by hasUnknownParams. A web link whose parameters all fall in this set counts as
   * having no unknown parameters, which lets handleWebIntent report it as handled even when
   * nothing else applied.
   */
  private static final ImmutableSet ignoredParamSet =
      new ImmutableSet.Builder().add(ignoredParams).build();

  /**
   * An http(s) view intent that resolves to this type skips query parsing and is searched as a
   * layer by its URL.
   */
  private static final String KML_FILE_MIME_TYPE =
      "application/vnd.google-earth.kml+xml";

  final MapsHost host;
  final UiController controller;
  /**
   * Used for direct center, zoom and span changes from geo URIs, web links and search app data.
   */
  private final MapController mapController;

  public IntentHandler(MapsHost host, UiController controller,
      MapController mapController) {
    this.host = host;
    this.controller = controller;
    this.mapController = mapController;
  }

  /**
   * @return -1 if the intent was not handled, -2 if it was handled, or a
   *     positive result code describing what was shown.
   */
  public int handleIntent() {
    // Defaults to handled; only branches that cannot handle the intent set -1.
    int result = -2;
    Intent intent = host.getIntent();
    if (intent == null) {
      return -1;
    }

    String action = intent.getAction();
    int flags = intent.getFlags();
    // Plain launches and launches from the recent-tasks history report -1 without being processed,
    // so an old intent is not replayed when the task is reopened.
    if (action == null || action.equals(Intent.ACTION_MAIN)
        || (flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
      result = -1;
    } else if (action.equals(Intent.ACTION_SEARCH)) {
      result = handleSearchIntent(intent);
    } else if (action.equals(Intent.ACTION_SEND)) {
      result = handleSendIntent(intent, false);
    } else if (action.equals(Intent.ACTION_VIEW)
        || action.equals("android.nfc.action.NDEF_DISCOVERED")) {
      result = handleViewIntent(intent);
      // A view intent that nothing here recognizes, including a malformed one, is passed on to the
      // next matching activity.
      if (result == -1) {
        launchMatchingActivity(intent);
      } else if (result == -3) {
        // -3 means only the map view was reset. It is reported as 19, the same code a handled web
        // link gets, and onIntentHandled is not called.
        result = 19;
      } else {
        // Result 27 comes from the rideabout scheme. Every other handled view result notifies the
        // controller.
        if (result != 27) {
          controller.onIntentHandled();
        }
      }
    } else if (action.equals("android.intent.action.MANAGE_NETWORK_USAGE")) {
      host.startSettingsActivity();
    } else if (action.equals("com.google.android.apps.maps.LOCATION_SETTINGS")) {
      host.startLatitudeSettingsActivity();
    } else {
      // Unknown actions are forwarded and always report -1, even when another activity accepts
      // them.
      launchMatchingActivity(intent);
      result = -1;
    }
    return result;
  }

  /**
   * Reads a serialized FriendRecord from the "placemark-proto" byte extra and copies the "insitu"
   * extra (default false) onto it. Returns null when the extra is absent or unreadable, and
   * callers then fall back to the "placemark-url" extra.
   */
  private static FriendRecord getPlacemarkFromIntent(final Intent intent) {
    final byte[] placemarkBytes = intent.getByteArrayExtra("placemark-proto");
    if (placemarkBytes == null) {
      return null;
    }
    final DataInputStream dis = new DataInputStream(new ByteArrayInputStream(
        placemarkBytes));
    try {
      FriendRecord result = FriendRecord.readFrom(dis);
      result.setInSitu(intent.getBooleanExtra("insitu", false));
      return result;
    } catch (final IOException e) {
      return null;
    }
  }

  private static String getPlacemarkUrl(final Intent intent) {
    return intent.getStringExtra("placemark-url");
  }

  private static String getIntentSource(final Intent intent) {
    final String source = intent.getStringExtra("intent-source");
    // Caps the tag at 10 characters, so a 19-character source keeps only its first 10. null stays
    // null.
    return source != null && source.length() > 10 ? source.substring(0, 10)
        : source;
  }

  /**
   * Handles google.star search intents, where the data key's token before ';' is the place id. The
   * searchUiSource app-data value chooses the display: "19" uses the featured panel, "20" replaces
   * a type-0 top layer with a details view, and anything else resets the view and shows the star
   * on the map. Returns -1 when the data key has no token.
   */
  private int handleStarIntent(final Intent intent) {
    int result = -2;
    final String cid = getSourceToken(intent.getStringExtra(SearchManager.EXTRA_DATA_KEY));
    if (cid == null) {
      result = -1;
    } else {
      String uiSource = null;
      boolean skipSearchWizardOnBack = false;
      final Bundle appData = intent.getBundleExtra(SearchManager.APP_DATA);
      if (appData != null) {
        final Set<String> keys = appData.keySet();
        if (keys.contains("skipSearchWizardOnBack")) {
          skipSearchWizardOnBack = appData
              .getBoolean("skipSearchWizardOnBack");
        }
        if (keys.contains("searchUiSource")) {
          uiSource = appData.getString("searchUiSource");
        }
      }

      if ("19".equals(uiSource)) {
        controller.getUi().getPanels().getFeaturedPanel().showPlace(cid);
      } else if ("20".equals(uiSource)) {
        final MapLayer layer = controller.getLayerManager().getTopLayer();
        // Only a type-0 top layer is removed before the details are shown; any other top layer
        // stays.
        if (layer != null && layer.getType() == 0) {
          controller.getLayerManager().removeLayer(layer);
        }
        host.showStarDetails(cid);
      } else {
        // Show a specific star on the map.
        controller.resetView();
        host.showStarOnMap(cid);
      }
      // The search back state is pushed after the place is shown, and showSearchWizard skips it
      // for sources "19" and "20".
      showSearchWizard(skipSearchWizardOnBack, uiSource);
      recordPlaceView(intent.getStringExtra(SearchManager.QUERY),
          intent.getStringExtra(SearchManager.EXTRA_DATA_KEY),
          SearchOrigin.DETAIL);
    }
    return result;
  }

  private int handleRecentPlaceIntent(final Intent intent) {
    int result = -2;
    final String cid = getSourceToken(intent.getStringExtra(SearchManager.EXTRA_DATA_KEY));
    if (cid == null) {
      result = -1;
    } else {
      // The host shows the bubble and returns the origin, which is what the history then records
      // for this view.
      final SearchOrigin searchResultMode = host.showBubbleForRecentPlace(cid);
      recordPlaceView(intent.getStringExtra(SearchManager.QUERY), intent
          .getStringExtra(SearchManager.EXTRA_DATA_KEY), searchResultMode);
    }
    return result;
  }

  private int handleMyPlacesPanelIntent(final Intent intent) {
    // Show my places panel.
    controller.openLayer("stars", true);
    // Always reports handled. The query and data key still go through recordPlaceView, so the
    // history selection is cleared.
    recordPlaceView(intent.getStringExtra(SearchManager.QUERY),
        intent.getStringExtra(SearchManager.EXTRA_DATA_KEY), SearchOrigin.NONE);
    return -2;
  }

  // Updates the search history; the query is only added when the data key
  // carries a history index.
  private static void recordPlaceView(final String query,
      final String indexString, final SearchOrigin mode) {
    // parseSourceIndex gives -1 when the data key has no index separator or a non-numeric index,
    // and then the history only loses its selection. With index 3, the query is added and promote
    // is called with its normalized form, 3 and 0.
    final int index = parseSourceIndex(indexString);
    SearchHistory history = SearchHistory.getInstance();
    history.clearSelection();
    if (index != -1) {
      history.add(query, "s", mode);
      history.promote(StringFormat.normalize(query), index, 0);
    }
  }

  private int handleSearchIntent(final Intent intent) {
    // Dispatches by data scheme: the star, recent-place and my-places-panel schemes have their own
    // handlers. Otherwise, with suggestions disabled, the last history entry is replayed, and with
    // them enabled a new search is built from the query and the app data. Only the star and
    // recent-place paths can return -1.
    int result = -1;
    if ("google.star".equals(intent.getScheme())) {
      result = handleStarIntent(intent);
    } else if ("google.recentplace".equals(intent.getScheme())) {
      result = handleRecentPlaceIntent(intent);
    } else if ("google.myplaces_panel".equals(intent.getScheme())) {
      result = handleMyPlacesPanelIntent(intent);
    } else if (!AndroidSuggestConfig.isSuggestEnabled()) {
      result = handleLastSearchIntent(intent);
    } else {
      final String query = intent.getStringExtra(SearchManager.QUERY);
      final String contextInfo = intent
          .getStringExtra(SearchManager.EXTRA_DATA_KEY);
      // The data key holds a place token before the first ';' and an optional source location
      // after it. Either may be null.
      final String cid = getSourceToken(contextInfo);
      final LatLng sourceLatLng = parseSourceLatLng(contextInfo);
      // A null query becomes the empty string; otherwise it goes through StringFormat.cleanQuery
      // with the given flags.
      final String queryWithoutCid = query != null ? StringFormat.cleanQuery(query, true,
          true, false) : "";

      boolean myLocation = controller.getLocationManager().hasLocationFix();
      // A search without an app-data bundle clears everything. With a bundle, clearAll stays false
      // and the bundle's keys restore map state and search options.
      boolean clearAll = !intent.hasExtra(SearchManager.APP_DATA)
          || intent.getBundleExtra(SearchManager.APP_DATA) == null;
      String uiSource = null;
      boolean skipSearchWizardOnBack = false;
      Route route = null;
      SearchRequest searchRequest = null;
      boolean continuous = false;
      // In DalroRio mode the app data is ignored completely and the search never clears
      // everything.
      if (AppConfig.getInstance().isDalroRioMode()) {
        clearAll = false;
      } else if (!clearAll) {
        final Bundle appData = intent.getBundleExtra(SearchManager.APP_DATA);
        final Set<String> keys = appData.keySet();
        // The center needs both coordinate keys, and the int values go to LatLng unchanged. When
        // both a zoom level and spans are given, the zoom level wins.
        if (keys.contains("centerLatitude") && keys.contains("centerLongitude")) {
          final int centerLatitude = appData.getInt("centerLatitude");
          final int centerLongitude = appData.getInt("centerLongitude");
          mapController.setCenter(new LatLng(centerLatitude, centerLongitude));
        }
        if (keys.contains("zoomLevel")) {
          mapController.setZoom(ZoomLevel.fromLevel(appData.getInt("zoomLevel")));
        } else if (keys.contains("latitudeSpan") && keys.contains("longitudeSpan")) {
          final int latitudeSpan = appData.getInt("latitudeSpan");
          final int longitudeSpan = appData.getInt("longitudeSpan");
          mapController.setSpan(latitudeSpan, longitudeSpan);
        }
        if (keys.contains("routePolyline")) {
          try {
            // The bytes are parsed as a RouteProto polyline. Only when its field 1 holds 2 does
            // field 3 become the route, which then replaces the normal query path below. A parse
            // failure leaves route null.
            final ProtoBuf polyline = new ProtoBuf(RouteProto.POLYLINE);
            final byte[] polylineBytes = appData.getByteArray("routePolyline");
            if (polylineBytes != null) {
              polyline.parse(polylineBytes);
              if (polyline.getInt(1) == 2) {
                route = Route.fromProto(polyline.getProtoBuf(3));
              }
            }
          } catch (final IOException e) {
            // Ignore a malformed polyline.
          }
        }
        if (keys.contains("skipSearchWizardOnBack")) {
          skipSearchWizardOnBack = appData
              .getBoolean("skipSearchWizardOnBack");
        }
        if (keys.contains("searchUiSource")) {
          uiSource = appData.getString("searchUiSource");
        }
        if (keys.contains("searchNearBy")) {
          // A near-by search builds its request from the LatLng parsed out of the searchNearBy
          // string and sets myLocation to true, even without a location fix.
          searchRequest = mapController
              .getRequestFactory().nearBy(LatLng.parse(appData.getString("searchNearBy")));
          myLocation = true;
        }
        if (keys.contains("searchIncludeInHistory")) {
          continuous = appData.getBoolean("searchIncludeInHistory");
        }
      }

      SearchRequest originalSearchRequest = null;
      if (sourceLatLng != null) {
        // With a source location, the current request is captured before setSourceLocation changes
        // the search state, and it is passed on as the original request.
        originalSearchRequest = controller.getSearchState().getCurrentRequest();
        controller.getSearchState().setSourceLocation(sourceLatLng);
      }
      // A route from the app data takes over: the search runs along it with only the query and the
      // continuous flag. The cid, the near-by request and the UI source are not used.
      if (route == null) {
        startQuery(queryWithoutCid, cid, searchRequest, -1,
            clearAll, false, myLocation, uiSource, continuous, sourceLatLng,
                originalSearchRequest, false, null /* featureId */);
      } else {
        startQuery(queryWithoutCid, route, continuous);
      }
      // History and back-state updates run after the search starts. Result 21 marks a search
      // started from the search intent.
      recordPlaceView(queryWithoutCid, contextInfo, SearchOrigin.NONE);
      showSearchWizard(skipSearchWizardOnBack, uiSource);

      controller.onIntentHandled();
      result = 21;
    }
    return result;
  }

  /**
   * Replays the newest history entry when suggestions are off: it is promoted, re-added with
   * DETAIL origin, and also shown on the layer manager when its source is 8. When there is no
   * entry, or its source is -1, message 433 is shown instead. Always returns 21.
   */
  private int handleLastSearchIntent(final Intent intent) {
    Record entry = null;
    try {
      // get(0) throws IndexOutOfBoundsException on an empty history, which leaves entry null.
      entry = SearchHistory.getInstance().get(0);
    } catch (final IndexOutOfBoundsException ioob) {
      // Empty history.
    }
    if (entry != null) {
      final SearchHistory history = SearchHistory.getInstance();
      final String query = entry.getQuery();
      history.clearSelection();
      history.promote(StringFormat.normalize(query), 0, 0);
      history.add(query, "s", SearchOrigin.DETAIL);
      if (entry.getSource() == 8) {
        controller.getLayerManager().showRecord(entry);
      }
    }

    if (entry == null || entry.getSource() == -1) {
      controller.showMessage(Strings.get(433));
    }

    return 21;
  }

  /**
   * Handle an "android.intent.action.VIEW" intent.
   *
   * @return -1 if the intent was not handled, -3 if only the map view was
   *     reset, otherwise a result code describing what was shown.
   */
  private int handleViewIntent(final Intent intent) {
    // Each branch sets its own result. A scheme with no branch, or a details or ratings scheme
    // with neither placemark extra, leaves -1.
    int result = -1;
    try {
      final String type = host.resolveType(intent);
      // Both postal-address types are resolved through the host to an address string. That string
      // is searched with every flag off, and the result is 18.
      if ("vnd.android.cursor.item/postal-address".equals(type)
          || "vnd.android.cursor.item/postal-address_v2".equals(type)) {
        final Uri addressUri = intent.getData();
        final String query = host.getPostalAddress(addressUri);
        startQuery(query, null, null, -1, false, false, false,
            false, null, false, null);
        result = 18;
      } else if ("geo".equals(intent.getScheme())) {
        // handleGeoUri throws IllegalArgumentException on bad input, and the catch below turns
        // that into -1.
        handleGeoUri(intent.getData());
        result = 20;
      } else if ("http".equals(intent.getScheme())
          || "https".equals(intent.getScheme())) {
        int webIntentResult;
        // A matching type counts as handled (-2), and like any handled web link it is reported as
        // 19.
        if (KML_FILE_MIME_TYPE.equals(type)) {
          final String url = intent.getData().toString();
          recordAndSearch(url, url, 2, 2);
          webIntentResult = -2;
        } else {
          webIntentResult = handleWebIntent(intent);
        }
        // Only -2 is remapped to 19; -1 and -3 pass through unchanged to handleIntent.
        result = webIntentResult == -2 ? 19 : webIntentResult;
      } else if ("rideabout".equals(intent.getScheme())) {
        Logger.log(97, "n", "n");
        result = handleTransitIntent(intent);
      } else if ("latitude".equals(intent.getScheme())) {
        result = handleLatitudeIntent(intent);
      } else if ("google.layeritemdetails".equals(intent.getScheme())) {
        result = handleLayerItemDetails(intent.getData()) ? 24 : -1;
      } else if ("google.businessdetails".equals(intent.getScheme())) {
        // Business details prefer the serialized placemark, with the placemark URL as the
        // fallback. The host is reset before either one is shown.
        final FriendRecord placemark = getPlacemarkFromIntent(intent);
        if (placemark != null) {
          host.resetForInvocation();
          host.startBusinessDetailsLayer(placemark);
          result = -2;
        } else {
          final String placemarkUrl = getPlacemarkUrl(intent);
          if (placemarkUrl != null) {
            host.resetForInvocation();
            final boolean insitu = intent.getBooleanExtra("insitu", false);
            host.startBusinessDetailsLayer(placemarkUrl, insitu);
            result = -2;
          }
        }
      } else if ("google.businessratings".equals(intent.getScheme())) {
        final FriendRecord placemark = getPlacemarkFromIntent(intent);
        // Works like the details branch, and also passes the source tag truncated by
        // getIntentSource.
        final String source = getIntentSource(intent);
        if (placemark != null) {
          host.resetForInvocation();
          host.startBusinessRatings(placemark, source);
          result = -2;
        } else {
          final String placemarkUrl = getPlacemarkUrl(intent);
          if (placemarkUrl != null) {
            host.resetForInvocation();
            final boolean clipIsInSitu =
                intent.getBooleanExtra("insitu", false);
            host.startBusinessRatings(placemarkUrl, source, clipIsInSitu);
            result = -2;
          }
        }
      } else if ("google.star".equals(intent.getScheme())) {
        result = handleStarIntent(intent);
      }
    } catch (final IllegalArgumentException iae) {
      // Malformed URIs are reported as IllegalArgumentException.
      return -1;
    }
    return result;
  }

  /**
   * Handles an Android send intent carrying a Panorama 360 image: the image
   * is passed to the photo upload wizard, other images produce an error
   * dialog.
   *
   * @param intent The intent that launched this method.
   * @param testMode Whether to skip reading the location from the image.
   */
  int handleSendIntent(final Intent intent, final boolean testMode) {
    // Stays {0, 0} in test mode, so the upload then gets location 0,0 and a null path.
    float [] latLng = new float[2];
    final Uri uri = (Uri) intent.getExtras().get(Intent.EXTRA_STREAM);
    String path = null;

    // Only try to get the location if we are not running in test mode.
    if (!testMode) {
      // The file path and the embedded location come from ImageUtil. A missing location shows
      // message 881 and returns before the MIME type is checked, so a non-panorama image without a
      // location gets that message rather than 879.
      path = ImageUtil.getFilePath(
          uri, host.getActivity().getContentResolver());
      latLng = ImageUtil.getLatLng(path);
      if (latLng == null) {
        Logger.log(101, "pw", "ng");

        // Show an error message saying the image wasn't in Pano360 format.
        showErrorDialog(Strings.get(881));
        return -2;
      }
    }
    // The MIME type comparison ignores case.
    if (!intent.getType().equalsIgnoreCase(
        "application/vnd.google.panorama360+jpg")) {
      Logger.log(101, "pw", "wm");

      showErrorDialog(Strings.get(879));
    } else {
      // If it is a Pano360 image, send the image to Pano360 Upload.
      final LatLng locationResult = new LatLng(
          (int) (latLng[0] * 1000000),
          (int) (latLng[1] * 1000000));
      final FriendRecord friendRecord = new FriendRecord(
          locationResult, Strings.get(884), (byte) 0);

      host.startPhotoUploadWizard(
          friendRecord, path, "gi", new ListCallback(this));
    }
    // Every path reports handled (-2), including the error-dialog paths.
    return -2;
  }

  /**
   * Shows an error dialog.
   *
   * @param errorMessage The message to show.
   */
  private void showErrorDialog(final String errorMessage) {
    final String ok = Strings.get(861);
    new AlertDialog.Builder(host.getActivity())
        .setMessage(errorMessage)
        .setNeutralButton(ok, new HistorySection(this))
        .create()
        .show();
  }

  /**
   * Launches the next matching activity. If one isn't found, show an error.
   *
   * @param intent The original intent to forward to the next activity.
   */
  private void launchMatchingActivity(final Intent intent) {
    // The intent is logged before it is forwarded. If no other activity takes it, message 109 is
    // shown.
    Logger.log(52, "x", intent.toString());
    if (!host.startNextMatchingActivity(intent)) {
      controller.showMessage(Strings.get(109));
    }
  }

  /**
   * Starts the transit layer. The code 27 tells handleIntent not to call onIntentHandled.
   */
  private int handleTransitIntent(final Intent intent) {
    host.startTransitNavigationLayer();
    return 27;
  }

  private int handleLatitudeIntent(final Intent intent) {
    // The host is reset before any path branch runs.
    host.resetForInvocation();
    final LayerManager lc = controller.getLayerManager();
    final Uri uri = intent.getData();
    final String path = uri.getPath();
    // "/list" must match exactly, while the other paths are prefixes. An unknown path opens the
    // friends layer.
    if ("/list".equals(path)) {
      host.startFriendsListView(lc);
    } else if (path.startsWith("/map")) {
      host.startFriendsLayer(lc);
    } else if (path.startsWith("/friends/location")) {
      final String userId = uri.getLastPathSegment();
      host.startFriendsLocation(lc, userId);
    } else if (path.startsWith("/friends/profile")) {
      final String userId = uri.getLastPathSegment();
      host.startFriendsProfile(lc, userId);
    } else if (path.startsWith("/auto-checkin")) {
      // Latency is the clock time minus the notification_fired extra, and it is skipped when the
      // extra is missing (-1). An extra of 1000 handled at 1250 logs "250".
      long timestamp =
          intent.getLongExtra("notification_fired", -1L);
      if (timestamp != -1L) {
        FriendStats.logAutoCheckinLatency(String.valueOf(
            Config.getInstance().getClock().currentTimeMillis() - timestamp));
      }
      host.startFriendsListView(lc);
    } else if (path.startsWith("/checkin")) {
      handleCheckinIntent(intent);
    } else if (path.startsWith("/choose-location")) {
      final Object activityExtra = intent.getSerializableExtra(
          "start_activity_on_complete");
      // The extra is used only when it is a Class; anything else gives the chooser null.
      Class<?> activityClass =
          activityExtra instanceof Class ? (Class<?>) activityExtra : null;
      host.startFriendsLocationChooser(lc, activityClass);
    } else if (path.startsWith("/location-history/enable")) {
      host.startLocationHistoryOptIn(intent);
    } else if (path.startsWith("/location-history")) {
      host.startFriendsLayerHistorySummary();
    } else if (path.startsWith("/manage-places")) {
      host.startManageAutoCheckinPlaces();
    } else {
      host.startFriendsLayer(lc);
    }
    // The sign-in statistic is logged only when the widget extra is present and true. It runs
    // after whichever path branch was taken.
    if (intent.hasExtra("com.google.googlenav.appwidget.friends.FriendsAppWidgetUpdateService.EXTRA_SIGN_IN")
        && intent.getBooleanExtra(
            "com.google.googlenav.appwidget.friends.FriendsAppWidgetUpdateService.EXTRA_SIGN_IN",
            false)) {
      FriendStats.logWidgetSignIn();
    }
    // Every latitude path reports 26.
    return 26;
  }

  /**
   * Starts a checkin from an optional serialized PlaceRef in the "location" extra. A parse failure
   * is logged and the wizard still starts with a null location. The "optout" extra counts by its
   * presence alone, whatever its value.
   */
  void handleCheckinIntent(Intent intent) {
    PlaceRef location = null;
    if (intent.hasExtra("location")) {
      try {
        byte[] locationBytes = intent.getByteArrayExtra("location");
        ProtoBuf location2Buf =
            (new ProtoBuf(LocationProto.PLACE_REF)).parse(locationBytes);
        location = new PlaceRef(location2Buf);
      } catch (IOException e) {
        DebugLog.logException("ANDROID_INTENT", e);
      }
    }
    long timestamp =
        intent.getLongExtra("notification_fired", -1L);
    // Uses the same notification_fired rule as auto-checkin, together with the log value
    // CheckinUtil gives for the location.
    if (timestamp != -1L) {
      FriendStats.logCheckinLatency(
          Config.getInstance().getClock().currentTimeMillis() - timestamp,
          CheckinUtil.getLogValue(location));
    }
    host.startCheckinWizardFromIntent(
        location, getSource(intent), intent.hasExtra("optout"));
  }

  // Returns the "source" extra of the intent, defaulting to "cu".
  static String getSource(Intent intent) {
    return intent.hasExtra("source") ? intent.getStringExtra("source")
        : "cu";
  }

  /**
   * Handles a geo: Uri, which is formatted as follows:
   *
   * geo:lat,lng[?params]
   *
   * The "z" parameter sets the zoom level and the "q" parameter starts a
   * search.
   *
   * @param geoUri The URI to extract data from.
   */
  private void handleGeoUri(final Uri geoUri) {
    String uriBody;
    try {
      // A null URI throws NullPointerException here. It is rethrown as IllegalArgumentException so
      // that handleViewIntent reports -1.
      uriBody = geoUri.getEncodedSchemeSpecificPart();
    } catch (NullPointerException npe) {
      throw new IllegalArgumentException("geouri not properly formatted.");
    }
    if (!"geo".equals(geoUri.getScheme())) {
      throw new IllegalArgumentException("geouri is not geo scheme.");
    }
    if (uriBody == null) {
      throw new IllegalArgumentException("geouri link contains no body.");
    }

    String latlngWithOptionalZoom = uriBody;
    String uriParametersString = null;
    // For geo:37.4,-122.1?z=12 the body splits into "37.4,-122.1" and "z=12".
    final int indexOfSeparator = uriBody.indexOf('?');
    if (indexOfSeparator != -1) {
      latlngWithOptionalZoom = uriBody.substring(0, indexOfSeparator);
      uriParametersString = uriBody.substring(indexOfSeparator + 1);
    }

    final String latlngString =
        CheckinItemAdapter.decode(latlngWithOptionalZoom);
    // Split by the comma; anything after a second comma is dropped.
    final int firstIndexOfComma = latlngString.indexOf(',');
    if (firstIndexOfComma < 0) {
      throw new IllegalArgumentException("Invalid geo uri: " + geoUri);
    }
    final int secondIndexOfComma =
      latlngString.indexOf(',', firstIndexOfComma + 1);

    // For example, 1.5,2.5,100 keeps 1.5,2.5.
    String actualLatLng = latlngString;
    if (secondIndexOfComma >= 0) {
      actualLatLng = latlngString.substring(0, secondIndexOfComma);
    }
    final String latString = actualLatLng.substring(0, firstIndexOfComma);
    final String lngString = actualLatLng.substring(firstIndexOfComma + 1);

    int lat;
    int lng;
    // The span stays 1000000 E6 units when the latitude has no decimal point, or when the point is
    // its first character.
    int spn = 1000000;
    try {
      lat = LatLng.parseE6(latString);
      lng = LatLng.parseE6(lngString);
      // Derive the span from the number of digits after the decimal point
      // of the latitude.
      int indexOfDecimal = latString.indexOf('.');
      // The span is 10 to the power of six minus the number of digits after the point: 37.42 gives
      // 10000, and 37.422 gives 1000.
      if (indexOfDecimal > 0) {
        spn = (int) Math.pow(10,
            indexOfDecimal - latString.length() + 7);
      }
    } catch (final NumberFormatException nfe) {
      throw new IllegalArgumentException("Invalid geo uri: " + geoUri);
    }

    // The object built here parses the text after '?', so that z and q can be read by name.
    final ListLoadCallback query = new ListLoadCallback();
    int z = 0;
    if (uriParametersString != null) {
      // Parse out the uriParameters. Note that parseQuery deals
      // only with the query portion of the URI.
      query.parseQuery(uriParametersString);
      String altitude = query.getValue("z");
      if (altitude != null) {
        try {
          z = Integer.parseInt(altitude);
          // z is clamped to the range from ZoomLevel.getMinLevel() to 22, so z=30 becomes 22. A
          // non-number makes the whole URI invalid.
          z = Math.min(z, 22);
          z = Math.max(z, ZoomLevel.getMinLevel());
        } catch (NumberFormatException nfe) {
          throw new IllegalArgumentException("Invalid geo uri: " + geoUri);
        }
      }
    }

    boolean hasValidInput = true;
    // geo:0,0 sets no center. Any other point centers the map and uses z when it is above 0, else
    // the derived span on both axes. A point also turns off the forced all-search in the q branch.
    if (lat != 0 || lng != 0) {
      // The Uri contains a lat/lng.
      hasValidInput = false;
      mapController.setCenter(new LatLng(lat, lng));
      if (z > 0) {
        mapController.setZoom(ZoomLevel.fromLevel(z));
      } else {
        mapController.setSpan(spn, spn);
      }
    }
    // If this geo uri specified details other than location,
    // handle those.
    if (uriParametersString != null) {
      String queryHint = query.getValue("q");
      // Search for a place mentioned in the uri.
      if (queryHint != null) {
        String queryWithoutCid = null;
        // A cid in q also turns off the forced all-search, and the text without the cid becomes
        // the query hint.
        if (isCidQuery(queryHint)) {
          queryWithoutCid = stripCidPrefix(queryHint);
          hasValidInput = false;
        }
        startQuery(queryHint, queryWithoutCid, null, -1, hasValidInput, false, false,
            false, null, false, null);
        // The q path returns before resetForInvocation, so the host is reset only for geo URIs
        // without q.
        return;
      }
      if (query.getValue("cbp") != null) {
      }
    }
    this.host.resetForInvocation();
  }

  /**
   * Parses an http(s) map link through a fixed order of checks: short links, fixed app paths,
   * cbll, q, /maps/place, saddr/daddr, msid, and finally plain center, span and zoom. Most
   * branches return -2 as soon as they act. /latitude, nav, t and layer only record a change and
   * let parsing go on.
   */
  private int handleWebIntent(final Intent intent) {
    final Uri siteUri = intent.getData();

    int result;
    // Links whose path starts with /u/m/ are resolved asynchronously by resolveShortUrl.
    if (siteUri.getPath() != null && siteUri.getPath().startsWith("/u/m/")) {
      result = resolveShortUrl(siteUri);
    } else {
      boolean viewChanged = false;
      String siteQueryString;
      try {
        siteQueryString = siteUri.getEncodedQuery();
      } catch (NullPointerException npe) {
        throw new IllegalArgumentException("Uri not properly formatted.");
      }
      // A link with no query is parsed as an empty query.
      if (siteQueryString == null) {
        siteQueryString = "";
      }

      // /latitude opens the friends list and counts as a view change, and parsing then continues.
      if (siteUri.getPath().equals("/latitude")) {
        viewChanged = true;
        host.startFriendsListView(controller.getLayerManager());
      } else if (siteUri.getPath().equals("/my-places")) {
        if ("offline".equals(siteUri.getFragment())) {
          host.startMyPlacesList("offline");
        } else {
          host.startMyPlacesList(null);
        }
        return -2;
      } else if (siteUri.getPath().equals("/offers-list")) {
        host.startOffersList();
        return -2;
      } else if (siteUri.getPath().equals("/transit-entry")) {
        host.startTransitEntry();
        return -2;
      }

      final UrlQuerySanitizer query = createSanitizer();

      // Parse once allowing unregistered parameters to find unknown ones,
      // then again keeping only the registered parameters.
      query.setAllowUnregisteredParamaters(true);
      query.parseQuery(siteQueryString);
      // clearAll is true when every parameter is in ignoredParamSet, as in ?hl=en&gl=us.
      // ?hl=en&foo=1 makes it false.
      final boolean clearAll = !hasUnknownParams(query);
      query.setAllowUnregisteredParamaters(false);
      query.parseQuery(siteQueryString);

      query.getValue("lci");
      String cbll = query.getValue("cbll");
      // cbll=1,2&cbp=x becomes google.streetview:cbll=1,2&cbp=x, with &panoid= appended when that
      // parameter is present.
      if (cbll != null) {
        // Street view
        StringBuilder entry = new StringBuilder();
        entry.append("google.streetview:");
        entry.append("cbll=");
        entry.append(cbll);

        String cbp = query.getValue("cbp");
        if (null != cbp) {
          entry.append("&cbp=");
          entry.append(cbp);
        }

        String panoid = query.getValue("panoid");
        if (null != panoid) {
          entry.append("&panoid=");
          entry.append(panoid);
        }

        controller.getIntentRouter().openStreetView(entry.toString());
        return -2;
      }

      // Handle navigation parameters.
      String nav = query.getValue("nav");
      // Needs nav=1 and navigation enabled in AppConfig. sll and sspn are passed only when they
      // parse as pairs, else null. No return follows, so the rest of the link is still processed.
      if (nav != null && nav.equals("1") && AppConfig.getInstance().isNavigationEnabled()) {
        String navigationUrl =
            UrlBuilder.buildNavigationUri(
                query.getValue("daddr"),
                parseLatLng(query, "sll") != null
                  ? query.getValue("sll") : null,
                parseLatLng(query, "sspn") != null
                  ? query.getValue("sspn") : null,
                query.getValue("dirflg"), query.getValue("entry")).toString();
        controller.getIntentRouter().startNavigation(navigationUrl);
      }

      // Map type:
      String t = query.getValue("t");
      // t=k or t=h selects map mode 1 and t=m selects mode 0. viewChanged takes the controller's
      // return value.
      if ("k".equals(t) || "h".equals(t)) {
        viewChanged = controller.setMapMode(1);
      } else if ("m".equals(t)) {
        viewChanged = controller.setMapMode(0);
      }

      // Layers:
      String layer = query.getValue("layer");
      // Any layer value containing 't' turns traffic on as a non-manual change.
      if (layer != null && layer.indexOf('t') >= 0) {
        final boolean enableTrafficLayer = true;
        final boolean isManualChange = false;
        controller.setTrafficLayer(enableTrafficLayer, isManualChange);
        viewChanged = true;
      }

      // Search query:
      String queryParameter = query.getValue("q");
      if (queryParameter != null) {
        SearchRequest searchNearBy = null;
        // A valid sll becomes a near-by request at zoom level 10, built with the current screen
        // size and map type.
        int[] llz = parseLatLng(query, "sll");
        if (llz != null) {
          searchNearBy =
              new SearchRequest(
                  new LatLng(llz[0], llz[1]), ZoomLevel.fromLevel(10),
                  controller.getScreenWidth(), controller.getScreenHeight(),
                  controller.getMapType());
        }
        int zoomLevel = -1;
        int[] spnz = parseLatLng(query, "sspn");
        if (spnz != null) {
          // Only the first sspn value is used, and it serves as both span arguments of the search.
          zoomLevel = spnz[0];
        }

        String queryWithoutCids = null;
        String queryString = queryParameter;
        // A cid in q is stripped to form the hint. Otherwise a cid or latlng parameter is
        // appended, so q=pizza&cid=42 searches "pizza cid:42" titled by "pizza". A latlng
        // parameter needs one value or three, with the cid last.
        if (isCidQuery(queryParameter)) {
          queryWithoutCids = stripCidPrefix(queryParameter);
        } else {
          String cid = getCidParam(query, "cid");
          if (cid == null) {
            cid = getCidParam(query, "latlng");
          }
          if (cid != null) {
            queryWithoutCids = queryString;
            queryString = queryString + " cid:" + cid;
          }
        }

        boolean isEarthQuery = false;
        String key = "iwd";
        String iwd = query.getValue(key);
        // iwd=1 marks an earth query.
        if ("1".equals(iwd)) {
          isEarthQuery = true;
        }

        // Check to see if the query contains a "by:" term.
        boolean by = isByQuery(queryString);

        String hnear = query.getValue("hnear");

        // Without sll, a cid query goes to startLocationSearch, which is not viewport-biased.
        // Otherwise startQuery forces the all-search only when there is no sll and no by: term.
        if (llz == null && isCidQuery(queryString)) {
          startLocationSearch(queryString, queryWithoutCids, isEarthQuery, true);
        } else {
          startQuery(queryString, queryWithoutCids, searchNearBy, zoomLevel,
              llz == null && !by, isEarthQuery, false, true, null, by, hnear);
        }
        return -2;
      }

      // Place ID:
      if (siteUri.getPath().equals("/maps/place")) {
        final String placeId =
            PlaceIds.fromCidWithRestriction(query.getValue("cid"),
                       query.getValue("georestrict"));
        if (!StringFormat.isEmpty(placeId)) {
          host.resetForInvocation();
          final String uc = query.getValue("uc");
          final boolean insitu = "insitu".equals(uc);
          final String action = query.getValue("action");
          // action=openratings opens ratings instead of details, and uc=insitu sets the in-situ
          // flag for both.
          if ("openratings".equals(action)) {
            host.startBusinessRatings(placeId,
                                      getIntentSource(intent),
                                      insitu);
          } else {
            host.startBusinessDetailsLayer(placeId, insitu);
          }
          return -2;
        }

        final String transitEntityId = query.getValue("ftid");
        if (!StringFormat.isEmpty(transitEntityId)) {
          host.resetForInvocation();
          host.startTransitStationPage(transitEntityId);
          return -2;
        }
      }

      String saddrParameter = query.getValue("saddr");
      String daddrParameter = query.getValue("daddr");
      String dirflgParameter = query.getValue("dirflg");
      String mylParameter = query.getValue("myl");

      // Parse daddr and saddr
      if (saddrParameter != null || daddrParameter != null) {
        startDirections(saddrParameter, daddrParameter, dirflgParameter,
            mylParameter);
        return -2;
      }

      final String mid = query.getValue("msid");
      // An msid link is rebuilt as a KML URL and searched as a layer.
      if (mid != null) {
        // It's a My Maps link.
        handleMyMapsUri(siteUri);
        result = -2;
      } else {
        int[] ll = parseLatLng(query, "ll");
        int[] spnz = parseLatLng(query, "spn");
        final int iz = getIntParam(query, "z", -1);
        if (ll != null) {
          final LatLng latLng = new LatLng(ll[0], ll[1]);
          mapController.setCenter(latLng);
          viewChanged = true;
        }
        if (spnz != null) {
          mapController.setSpan(spnz[0], spnz[1]);
          viewChanged = true;
        }
        // z applies only when there is no valid spn. A missing or unparsable z gives -1 and is
        // ignored.
        if (spnz == null && iz >= 0) {
          mapController.setZoom(ZoomLevel.fromLevel(iz));
          viewChanged = true;
        }

        // If this is a localized place, show the details for that place.
        if (siteUri.getPath().equals("/")) {
          final String placeId = query.getValue("cid");
          if (placeId != null) {
            final String placeGUID = PlaceIds.fromCid(placeId);
            if (!StringFormat.isEmpty(placeGUID)) {
              host.resetForInvocation();
              final String uc = query.getValue("uc");
              final boolean insitu = "insitu".equals(uc);
              host.startBusinessDetailsLayer(placeGUID, insitu);
              return -2;
            }
          }
        }

        // No change together with unknown parameters gives -1, so handleIntent forwards the link.
        // Otherwise the host is reset, and the result is -2 after a change or -3 when only ignored
        // parameters were present.
        if (!viewChanged && !clearAll) {
          result = -1;
        } else {
          host.resetForInvocation();
          result = viewChanged ? -2 : -3;
        }
      }
    }

    return result;
  }

  /**
   * Returns -2 at once. The outcome arrives later in onUrlLoaded or onUrlLoadFailed, while a
   * loading message tied to the task is shown.
   */
  private int resolveShortUrl(final Uri shortUri) {
    // The URL is loaded by a task; the listener callbacks continue the work.
    final UrlLoadTask task = new UrlLoadTask(shortUri.toString(), this);

    // Show a loading message while the URL is loaded.
    controller.showLoading(Strings.get(432), task, new BackState(0), 0L);
    task.start();

    return -2;
  }

  @Override
  public void onUrlLoaded(final String url, final String resolvedUrl) {
    // Wait for the UI thread before starting MapsActivity.
    waitForUiIdle();

    final Uri uri = Uri.parse(resolvedUrl);
    // The resolved URL becomes a new view intent aimed explicitly at MapsActivity, so it is not
    // offered to other apps.
    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

    // Open the resolved URL in MapsActivity.
    intent.setClass(host.getActivity(), MapsActivity.class);
    host.startActivity(intent);
  }

  @Override
  public void onUrlLoadFailed(final String url, final Exception e) {
    // A failed load logs the original URL, shows message 109, and still waits for the UI.
    Logger.log(52, "f", url);

    controller.showMessage(Strings.get(109));
    waitForUiIdle();
  }

  /**
   * Posts a task to the UI thread and blocks while the loading panel is
   * still shown.
   */
  private void waitForUiIdle() {
    // Uses a new monitor on each call and hands it to the posted HistorySectionView. The loop
    // checks isLoadingShown before each wait, so no wait happens when the panel is already gone.
    // It rechecks after every wake-up, so a spurious wake-up does not end the wait. An interrupt
    // ends the wait silently.
    final Object monitor = new Object();
    synchronized (monitor) {
      host.getUiThreadHandler().post(new HistorySectionView(this, monitor), false);
      try {
        while (controller.getUi().getPanels().isLoadingShown()) {
          monitor.wait();
        }
      } catch (final InterruptedException e) {
      }
    }
  }

  private void handleMyMapsUri(final Uri mapsUri) {
    final Uri.Builder builder = mapsUri.buildUpon();
    // An output other than kml throws IllegalArgumentException, which handleViewIntent turns into
    // -1. A missing output gets output=kml appended.
    final String existingOutput = mapsUri.getQueryParameter("output");
    if (existingOutput != null) {
      if (!existingOutput.equals("kml")) {
        throw new IllegalArgumentException("Cannot load My Maps with output=" + existingOutput);
      }
    } else {
      builder.appendQueryParameter("output", "kml");
    }

    final String kmlUrl = builder.build().toString();

    // The KML URL is the query, while the original link is the history tag and the title argument.
    recordAndSearch(kmlUrl, mapsUri.toString(), 9, 3);
  }

  private void recordAndSearch(final String query, final String recordTag,
      final int source, final int layerType) {
    // Saves to history first, then starts a search whose title is string 1268 formatted with the
    // record tag.
    host.saveQueryToHistory(query, recordTag, null);

    controller.startSearch(new SearchRequestBuilder()
        .setQuery(query)
        .setSource(source)
        .setLayerType(layerType)
        .setStartIndex(0)
        .setTitle(StringFormat.format(Strings.get(1268), new String[] { recordTag }))
        .build());
  }

  /**
   * Handles Uris with the form
   *
   * google.layeritemdetails:[name],[layerItemId],[lat],[lng][,[distance]]
   *
   * @param intentUri The URI to extract info from
   * @return True if we could resolve the URI to a layer/item successfully.
   */
  private boolean handleLayerItemDetails(final Uri intentUri) {
    String sspecificParts;
    try {
      // A null URI becomes IllegalArgumentException, so handleViewIntent returns -1.
      sspecificParts = intentUri.getEncodedSchemeSpecificPart();
    } catch (NullPointerException npe) {
      throw new IllegalArgumentException("google.layeritemdetails uri not " +
          "properly formatted.");
    }

    if (sspecificParts != null) {
      // For example, Cafe,42,37.4,-122.1,1.2km gives name Cafe, item 42, location 37.4,-122.1 and
      // distance 1.2km. The name, the id and the distance are decoded before use.
      final String[] pieces = sspecificParts.split(",");

      if (pieces.length >= 4) {
        final String name = CheckinItemAdapter.decode(pieces[0]);
        final String layerItemId =
            CheckinItemAdapter.decode(pieces[1]);

        // A bad coordinate leaves location null, which makes the method return false.
        LatLng location = null;
        try {
          location = new LatLng(LatLng.parseE6(pieces[2]),
              LatLng.parseE6(pieces[3]));
        } catch (NumberFormatException nfe) {
          // Leave the location unset.
        }

        String distance = "";
        if (pieces.length >= 5) {
          distance = CheckinItemAdapter.decode(pieces[4]);
        }

        // An empty name or id also returns false. On success, the view is reset and the layer item
        // shown.
        if (!StringFormat.isEmpty(name)
            && !StringFormat.isEmpty(layerItemId)
            && location != null) {
          startDirectionsWithLocation(name, layerItemId, location, distance);
          return true;
        }
      }
    }

    return false;
  }

  /**
   * All web-link parsing goes through the sanitizer returned here, and its registered parameters
   * decide what the second parse in handleWebIntent keeps.
   */
  private UrlQuerySanitizer createSanitizer() {
    return new HistoryGroup();
  }

  /**
   * Gets a parameter with an lat/lng value.
   *
   * @param query the query to get the parameter from
   * @param paramName name of the parameter
   * @return a two element array with the lat/lng if the parameter exists
   *    and is properly formatted, null otherwise
   */
  private int[] parseLatLng(UrlQuerySanitizer query, String paramName) {
    try {
      final String spnParam = query.getValue(paramName);
      if (spnParam != null) {
        // With no comma, substring(0, -1) throws IndexOutOfBoundsException and the method returns
        // null. "37.4,-122.1" gives the E6 value of each side.
        final int spnSep = spnParam.indexOf(',');
        return new int[] {
            LatLng.parseE6(
                spnParam.substring(0, spnSep)),
            LatLng.parseE6(
                spnParam.substring(spnSep + 1))
          };
      }
    } catch (NumberFormatException nfe) {
      // Do nothing.
    } catch (IndexOutOfBoundsException ioob) {
      // Do nothing.
    }
    return null;
  }

  /**
   * Gets an integer parameter.
   *
   * @param query the query to get the parameter from
   * @param paramName name of the parameter
   * @return the integer value if the parameter exists and is properly
   *    formatted, defaultValue otherwise
   */
  private int getIntParam(UrlQuerySanitizer query, String paramName, int defaultValue) {
    try {
      final String intString = query.getValue(paramName);
      if (intString != null) {
        // For example, z=abc returns the default.
        return Integer.parseInt(intString);
      }
    } catch (NumberFormatException nfe) {
      // Do nothing.
    }
    return defaultValue;
  }

  private String getCidParam(final UrlQuerySanitizer query, final String paramName) {
    // latlng=1,2,42 gives "42" and cid=42 gives "42". A two-value parameter such as 1,2 gives
    // null.
    final String latLngValue = query.getValue(paramName);
    if (latLngValue != null) {
      final String[] values = latLngValue.split(",");
      if (values.length == 3) {
        // Last value is the CID.
        return values[2];
      } else if (values.length == 1) {
        // If no lat/lng, just use the whole parameter.
        return values[0];
      }
    }
    return null;
  }

  private void startQuery(final String queryString, final String queryHint,
      final SearchRequest searchNearBy, final int zoomLevel, final boolean forceAll,
      final boolean forceEarth, final boolean myLocation, final boolean continuous,
      final LatLng sourceLatLng, final boolean by, final String hnear) {
    // Forwards with no UI source, no source location and no original request.
    startQuery(queryString, queryHint, searchNearBy, zoomLevel, forceAll, forceEarth, myLocation,
        null, continuous, null, null, by, hnear);
  }

  private void startQuery(final String queryString, final String queryHint,
      final SearchRequest searchNearBy, final int zoomLevel, final boolean forceAll,
      final boolean forceEarth, final boolean myLocation, final String uiSource,
      final boolean continuous, final LatLng sourceLatLng,
      final SearchRequest originalSearchRequest, final boolean by, final String hnear) {
    // History is saved before any branch, including the featured-panel and details-layer branches.
    host.saveQueryToHistory(queryString, queryHint, sourceLatLng);
    if ("19".equals(uiSource)) {
      Logger.log(87, "s", queryString);
      controller.getUi().getPanels().getFeaturedPanel().search(queryString);
    } else {
      // Source "20" searches inside a type-0 top layer and returns without resetting the view.
      // With any other top layer it falls through to a normal search.
      if ("20".equals(uiSource)) {
        final MapLayer layer = controller.getLayerManager().getTopLayer();
        if (layer != null && layer.getType() == 0) {
          ((DetailsSource) layer).search(queryString, searchNearBy,
              zoomLevel);
          return;
        }
      }
      controller.resetView();
      // The forced path uses SearchMode 2 with the zoom level as both spans. The UI source,
      // near-by request, by flag and original request are not passed to it.
      if (forceAll) {
        controller
            .getLocationSearch()
            .search(queryString, queryHint, hnear,
                new SearchMode(2),
                zoomLevel,
                zoomLevel,
                forceEarth,
                myLocation,
                continuous);
      } else {
        // A missing UI source defaults to "100", and the zoom level is used as both spans.
        final SearchRequestBuilder builder = new SearchRequestBuilder()
            .setQuery(queryString)
            .setNearAddress(hnear)
            .setLayerType(2)
            .setLatitudeSpan(zoomLevel)
            .setLongitudeSpan(zoomLevel)
            .setSearchNearBy(searchNearBy)
            .setEarthQuery(forceEarth)
            .setUiSource(uiSource == null ? "100" : uiSource)
            .setMyLocation(myLocation)
            .setContinuous(continuous)
            .setOriginalRequest(originalSearchRequest)
            .setByQuery(by);
        if (!StringFormat.isEmpty(queryHint)) {
          // Title the results after the query hint.
          builder.setTitle(StringFormat.format(Strings.get(
              1268), new String[] { queryHint }));
        } else if (by) {
          // "by:" queries get a fixed title.
          builder.setTitle(Strings.get(1267));
        }
        controller.startSearch(builder.build());
      }
    }
  }

  private void startQuery(final String query, final Route route, final boolean continuous) {
    // Saves history, resets the view, then runs a layer-type-2 search along the route.
    host.saveQueryToHistory(query, null, null);
    controller.resetView();
    controller.startSearch(
        new SearchRequestBuilder()
            .setQuery(query)
            .setLayerType(2)
            .setRoute(route)
            .setContinuous(continuous)
            .build());
  }

  /**
   * Always resets the view, and an earth query also pushes back state 15 before searching. The
   * myLocation argument is passed to setContinuous, and the search is not viewport-biased.
   */
  private void startLocationSearch(String query, final String queryHint, boolean isEarthQuery,
      boolean myLocation) {
    host.saveQueryToHistory(query, queryHint, null);
    controller.resetView();
    if (isEarthQuery) {
      controller.getBackStates().push(new BackState(15));
    }
    final SearchRequestBuilder builder = new SearchRequestBuilder()
        .setQuery(query)
        .setLayerType(2)
        .setViewportBiased(false)
        .setEarthQuery(isEarthQuery)
        .setContinuous(myLocation);
    if (!StringFormat.isEmpty(queryHint)) {
      builder.setTitle(StringFormat.format(Strings.get(
          1268), new String[] { queryHint }));
    }
    controller.startSearch(builder.build());
  }

  private void startDirectionsWithLocation(String name,
      String layerItemId, LatLng location, String distance) {
    controller.resetView();
    controller.showLayerItem(
        name, layerItemId, location, distance);
  }

  private void startDirections(final String srcAddr, final String destAddr,
      String dirFlags, String myLocationFlag) {
    // The host is reset first. An empty saddr or daddr with no myl override leaves that endpoint
    // null.
    host.resetForInvocation();
    Endpoint start = null;
    Endpoint destination = null;
    if ("saddr".equals(myLocationFlag)) {
      start = Endpoint.myLocation();
    } else if (!StringFormat.isEmpty(srcAddr)) {
      start = Endpoint.fromQuery(srcAddr);
    }
    if ("daddr".equals(myLocationFlag)) {
      destination = Endpoint.myLocation();
    } else if (!StringFormat.isEmpty(destAddr)) {
      destination = Endpoint.fromQuery(destAddr);
    }
    final DirectionsFlags flags = new DirectionsFlags(dirFlags);
    // Explicit flags win in the order walking, transit, bicycling (only when AppConfig enables
    // it), driving. With none set, the user's default mode applies.
    final int mode;
    if (flags.isWalking()) {
      // First, check to see if we've explicitly been asked for walking directions.
      mode = 2;
    } else if (flags.isTransit()) {
      // Next, check to see if we've explicitly been asked for transit directions.
      mode = 1;
    } else if (AppConfig.isBicyclingEnabled() && flags.isBicycling()) {
      // Next, check to see if we've explicitly been asked for bike directions.
      mode = 3;
    } else if (flags.isDriving()) {
      mode = 0;
    } else {
      // Use the user's default mode.
      mode = DefaultMode.getDefaultTravelMode();
    }
    final DirectionsRequest request = new DirectionsRequest(start, destination);
    RouteCommand routeRequestAction;
    // Mode 1 uses the current transit options, 2 walks and 3 bikes. 0 and any other value drive.
    switch (mode) {
      case 1:
        routeRequestAction = new TransitDirections(request,
            MapContext.getInstance().getTransitOptions());
        break;
      case 2:
        routeRequestAction = new WalkDirections(request);
        break;
      case 3:
        routeRequestAction = new BikeDirections(request);
        break;
      default:
        routeRequestAction = new DriveDirections(request);
        break;
    }
    controller.startRoute(routeRequestAction);
  }

  private static boolean isCidQuery(String queryString) {
    // A cid: term counts at the start or after a space: "pizza cid:1" matches, "xcid:1" does not.
    // isByQuery applies the same rule to "by:".
    return queryString.startsWith("cid:")
        || queryString.indexOf(" cid:") != -1;
  }

  private static boolean isByQuery(String queryString) {
    return queryString.startsWith("by:")
        || queryString.indexOf(" by:") != -1;
  }

  private void showSearchWizard(final boolean skipSearchWizardOnBack,
      final String uiSource) {
    // The search back state is pushed unless skipSearchWizardOnBack is set or the source is "19"
    // or "20".
    if (!skipSearchWizardOnBack && (uiSource == null
        || !(uiSource.equals("19")
            || uiSource.equals("20")))) {
      controller.getBackStates().push(new BackState(6));
    }
  }

  /**
   * Removes the first cid term with its optional minus sign and digits, then trims the ends:
   * "pizza cid:-123" gives "pizza" and "cid:42 cafe" gives "cafe". "pizza cid:1 near" keeps both
   * inner spaces. replaceFirst reads the removed text as a regular expression, which here holds
   * only literal characters.
   */
  public static String stripCidPrefix(String queryString) {
    int cidIndex = -1;
    if (queryString.startsWith("cid:")) {
      cidIndex = 0;
    } else {
      cidIndex = queryString.indexOf(" cid:");
      if (cidIndex != -1) {
        cidIndex++;
      }
    }

    if (cidIndex != -1) {
      int endOfCid = cidIndex + "cid:".length();
      if (endOfCid < queryString.length() && queryString.charAt(endOfCid) == '-') {
        endOfCid++;
      }
      while (endOfCid < queryString.length()
          && Character.isDigit(queryString.charAt(endOfCid))) {
        endOfCid++;
      }

      String cid = queryString.substring(cidIndex, endOfCid);
      queryString = queryString.replaceFirst(cid, "").trim();
    }
    return queryString;
  }

  /**
   * Returns whether the query includes parameters that are not in the
   * ignored set.
   *
   * @param query The query to be checked.
   * @return true if the query has a parameter outside the ignored set;
   * false otherwise.
   */
  private boolean hasUnknownParams(UrlQuerySanitizer query) {
    // ?hl=en&q=x returns true because q is not ignored. An empty query returns false.
    for (String parameter : query.getParameterSet()) {
      if (!ignoredParamSet.contains(parameter)) {
        return true;
      }
    }
    return false;
  }

  // Returns the part of the data key before the first ';', or null if that
  // part is empty.
  public static String getSourceToken(final String source) {
    String result = null;
    if (source != null) {
      // "abc;1,2" gives "abc" and plain "abc" gives "abc". ";1,2" gives null.
      final int firstSemi = source.indexOf(";");
      if (firstSemi == -1) {
        // If there is no semicolon just return the original.
        result = source;
      } else {
        final String sourceToken = source.substring(0, firstSemi);
        if (!StringFormat.isEmpty(sourceToken)) {
          result = sourceToken;
        }
      }
    }
    return result;
  }

  /**
   * Parses the text after the first ';', up to the next Record.INDEX_SEPARATOR or the end, as a
   * LatLng. Without ';' it returns null.
   */
  public static LatLng parseSourceLatLng(final String source) {
    LatLng result = null;
    if (null != source) {
      final int firstSemi = source.indexOf(";");
      if (firstSemi != -1) {
        final int secondSemi =
            source.indexOf(Record.INDEX_SEPARATOR, firstSemi + 1);
        String latlngStr;
        if (secondSemi == -1) {
          // No index is appended.
          latlngStr = source.substring(
              firstSemi + ";".length());
        } else {
          latlngStr = source.substring(
              firstSemi + ";".length(),
              secondSemi);
        }
        result = LatLng.parse(latlngStr);
      }
    }
    return result;
  }

  /**
   * Parses the integer after the first Record.INDEX_SEPARATOR in the whole string. A missing
   * separator or a non-numeric tail gives -1.
   */
  public static int parseSourceIndex(final String source) {
    int result = -1;
    if (null != source) {
      final int semi = source
          .indexOf(Record.INDEX_SEPARATOR);
      if (semi != -1) {
        final String sourceIndex = source.substring(
            semi + Record.INDEX_SEPARATOR.length());
        try {
          result = Integer.parseInt(sourceIndex);
        } catch (NumberFormatException nfe) {
          result = -1;
        }
      }
    }
    return result;
  }
}
