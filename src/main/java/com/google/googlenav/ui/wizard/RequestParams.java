package com.google.googlenav.ui.wizard;

import app.ui.controls.BackgroundFeatureSetManager;

import com.google.googlenav.PlaceRef;

/**
 * Used to package up the parameters neccessary to initiate a request.
 */
public class RequestParams {
  
  /** What to request. */
  public PlaceRef request;

  /** Passed to the request dialog. */
  public boolean cancelable;

  /** Where to notify when we're done. */
  public DoneListener listener;

  /** Handed to the location fetcher. */
  public BackgroundFeatureSetManager source;

}
