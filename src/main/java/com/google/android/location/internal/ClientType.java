package com.google.android.location.internal;

/** The app that bundles the location library. */
public enum ClientType {
  GMM
}
