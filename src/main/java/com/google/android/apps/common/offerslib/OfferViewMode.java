/*
 * Lists the three ways offers can be displayed: list, map or place.
 */
package com.google.android.apps.common.offerslib;

public enum OfferViewMode
{
  LIST_VIEW,
  MAP_VIEW,
  PLACE_VIEW
}
