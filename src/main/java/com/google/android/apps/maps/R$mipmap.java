/*
 * Holds the resource IDs 2130903040 to 2130903043 for four mipmap icons.
 */
package com.google.android.apps.maps;

public final class R$mipmap {
    public static final int ic_launcher_maps = 2130903040;
    public static final int ic_navigation = 2130903041;
    public static final int latitude_icon = 2130903042;
    public static final int places_icon = 2130903043;
}
