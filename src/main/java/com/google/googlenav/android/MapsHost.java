package com.google.googlenav.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.ui.controls.LayerManager;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.PlaceRef;
import com.google.googlenav.SearchOrigin;
import com.google.googlenav.ui.wizard.WizardStepCallback;

import geo.LatLng;

/**
 * What IntentHandler asks of the activity that shows the map: its intent, and the screens that
 * an incoming intent opens. MapsActivity implements it.
 */
public interface MapsHost {

  Intent getIntent();

  Activity getActivity();

  void startActivity(Intent intent);

  /** The MIME type of the intent's data, resolved through the content resolver. */
  String resolveType(Intent intent);

  /** The postal address of a contact's address item, or null. */
  String getPostalAddress(Uri addressUri);

  AndroidSuggestListener getUiThreadHandler();

  /** Closes what is open over the map before an intent shows something new. */
  void resetForInvocation();

  boolean startNextMatchingActivity(Intent intent);

  void saveQueryToHistory(String query, String hint, LatLng location);

  void showStarDetails(String cid);

  void showStarOnMap(String cid);

  SearchOrigin showBubbleForRecentPlace(String cid);

  void startBusinessDetailsLayer(FriendRecord placemark);

  void startBusinessDetailsLayer(String placeId, boolean insitu);

  void startBusinessRatings(FriendRecord placemark, String source);

  void startBusinessRatings(String placeId, String source, boolean insitu);

  void startPhotoUploadWizard(FriendRecord place, String path, String source,
      WizardStepCallback callback);

  void startSettingsActivity();

  void startLatitudeSettingsActivity();

  void startTransitNavigationLayer();

  void startTransitEntry();

  void startTransitStationPage(String stationId);

  void startFriendsListView(LayerManager layers);

  void startFriendsLayer(LayerManager layers);

  void startFriendsLocation(LayerManager layers, String userId);

  void startFriendsProfile(LayerManager layers, String userId);

  void startFriendsLocationChooser(LayerManager layers, Class<?> activityOnComplete);

  void startLocationHistoryOptIn(Intent intent);

  void startFriendsLayerHistorySummary();

  void startManageAutoCheckinPlaces();

  void startCheckinWizardFromIntent(PlaceRef place, String source, boolean optOut);

  void startMyPlacesList(String tab);

  void startOffersList();
}
