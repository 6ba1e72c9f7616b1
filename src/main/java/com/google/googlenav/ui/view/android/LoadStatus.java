/*
 * Lists two load states: waiting and error.
 */
package com.google.googlenav.ui.view.android;

public enum LoadStatus {
  WAITING,
  ERROR
}
