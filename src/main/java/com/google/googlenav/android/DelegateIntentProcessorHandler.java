/*
 * Implements every MapsHost method by calling the same method on the host given at construction,
 * with the same arguments, and returning its result unchanged. An instance therefore acts exactly
 * like the wrapped host except where a subclass overrides a method, and an override that still
 * wants the host's behaviour must call super.
 */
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
 * A MapsHost that passes each call to another host; subclasses take over the calls they handle
 * themselves.
 */
public abstract class DelegateIntentProcessorHandler implements MapsHost {
  /**
   * The wrapped host is fixed at construction and read by every method, so a null host makes the
   * first forwarded call throw NullPointerException.
   */
  private final MapsHost host;

  /**
   * Protected, so only subclasses and this package create instances. The host is stored as given,
   * with no check.
   */
  protected DelegateIntentProcessorHandler(MapsHost host) {
    this.host = host;
  }

  @Override
  public Intent getIntent() {
    return host.getIntent();
  }

  @Override
  public Activity getActivity() {
    return host.getActivity();
  }

  @Override
  public void startActivity(Intent intent) {
    host.startActivity(intent);
  }

  @Override
  public String resolveType(Intent intent) {
    // Returns the host's answer unchanged, null included, so callers still see a null type when
    // the host cannot resolve one.
    return host.resolveType(intent);
  }

  @Override
  public String getPostalAddress(Uri addressUri) {
    return host.getPostalAddress(addressUri);
  }

  @Override
  public AndroidSuggestListener getUiThreadHandler() {
    // Hands out the host's own UI-thread poster, so work posted through either object goes to the
    // same main-Looper queue and keeps its order.
    return host.getUiThreadHandler();
  }

  @Override
  public void resetForInvocation() {
    // A subclass that overrides this without calling super skips the host's closing of what is
    // open over the map before a new intent is shown.
    host.resetForInvocation();
  }

  @Override
  public boolean startNextMatchingActivity(Intent intent) {
    return host.startNextMatchingActivity(intent);
  }

  @Override
  public void saveQueryToHistory(String query, String hint, LatLng location) {
    host.saveQueryToHistory(query, hint, location);
  }

  @Override
  public void showStarDetails(String cid) {
    host.showStarDetails(cid);
  }

  @Override
  public void showStarOnMap(String cid) {
    host.showStarOnMap(cid);
  }

  @Override
  public SearchOrigin showBubbleForRecentPlace(String cid) {
    // The host's SearchOrigin comes back as is, so a null from the host reaches the caller.
    return host.showBubbleForRecentPlace(cid);
  }

  /**
   * Each overload forwards to the matching overload on the host. A subclass overriding one
   * overload leaves the other going straight through.
   */
  @Override
  public void startBusinessDetailsLayer(FriendRecord placemark) {
    host.startBusinessDetailsLayer(placemark);
  }

  @Override
  public void startBusinessDetailsLayer(String placeId, boolean insitu) {
    host.startBusinessDetailsLayer(placeId, insitu);
  }

  /**
   * Like startBusinessDetailsLayer, the two overloads are forwarded separately and do not call
   * each other.
   */
  @Override
  public void startBusinessRatings(FriendRecord placemark, String source) {
    host.startBusinessRatings(placemark, source);
  }

  @Override
  public void startBusinessRatings(String placeId, String source, boolean insitu) {
    host.startBusinessRatings(placeId, source, insitu);
  }

  @Override
  public void startPhotoUploadWizard(FriendRecord place, String path, String source, WizardStepCallback callback) {
    // The callback is passed to the host as given, so it is the host that calls it when the wizard
    // ends.
    host.startPhotoUploadWizard(place, path, source, callback);
  }

  @Override
  public void startSettingsActivity() {
    host.startSettingsActivity();
  }

  @Override
  public void startLatitudeSettingsActivity() {
    host.startLatitudeSettingsActivity();
  }

  @Override
  public void startTransitNavigationLayer() {
    host.startTransitNavigationLayer();
  }

  @Override
  public void startTransitEntry() {
    host.startTransitEntry();
  }

  @Override
  public void startTransitStationPage(String stationId) {
    host.startTransitStationPage(stationId);
  }

  @Override
  public void startFriendsListView(LayerManager layers) {
    host.startFriendsListView(layers);
  }

  @Override
  public void startFriendsLayer(LayerManager layers) {
    host.startFriendsLayer(layers);
  }

  @Override
  public void startFriendsLocation(LayerManager layers, String userId) {
    host.startFriendsLocation(layers, userId);
  }

  @Override
  public void startFriendsProfile(LayerManager layers, String userId) {
    host.startFriendsProfile(layers, userId);
  }

  @Override
  public void startFriendsLocationChooser(LayerManager layers, Class<?> activityOnComplete) {
    host.startFriendsLocationChooser(layers, activityOnComplete);
  }

  @Override
  public void startLocationHistoryOptIn(Intent intent) {
    host.startLocationHistoryOptIn(intent);
  }

  @Override
  public void startFriendsLayerHistorySummary() {
    host.startFriendsLayerHistorySummary();
  }

  @Override
  public void startManageAutoCheckinPlaces() {
    host.startManageAutoCheckinPlaces();
  }

  @Override
  public void startCheckinWizardFromIntent(PlaceRef place, String source, boolean optOut) {
    host.startCheckinWizardFromIntent(place, source, optOut);
  }

  @Override
  public void startMyPlacesList(String tab) {
    host.startMyPlacesList(tab);
  }

  @Override
  public void startOffersList() {
    host.startOffersList();
  }
}
