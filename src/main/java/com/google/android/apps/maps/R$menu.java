/*
 * Holds the resource IDs of menu definitions, one public static final int per menu. The fields
 * carry no state or behavior, and as compile-time constants they are copied into the classes that
 * use them.
 */
package com.google.android.apps.maps;

/**
 * The 35 IDs run without gaps from 2131820544 (ad_action_menu) to 2131820578 (transit_navigation).
 * Here the alphabetical listing matches numeric order, each field exactly one above the previous.
 */
public final class R$menu {
    public static final int ad_action_menu = 2131820544;
    public static final int area_selector_menu = 2131820545;
    public static final int checkin_menu = 2131820546;
    public static final int da_destination = 2131820547;
    public static final int da_navigation = 2131820548;
    public static final int directions_input_dialog = 2131820549;
    public static final int directions_list_dialog = 2131820550;
    public static final int directions_summary_dialog = 2131820551;
    public static final int friends_list_dialog = 2131820552;
    public static final int local_plus_page_dialog = 2131820553;
    /**
     * The map_view_ IDs from 2131820554 (map_view_default) to 2131820565
     * (map_view_search_single_search_result) form one consecutive run of twelve menus.
     */
    public static final int map_view_default = 2131820554;
    public static final int map_view_directions = 2131820555;
    public static final int map_view_latitude = 2131820556;
    public static final int map_view_nearby_lines = 2131820557;
    public static final int map_view_nearby_stations = 2131820558;
    public static final int map_view_no_header_bar = 2131820559;
    public static final int map_view_offers = 2131820560;
    public static final int map_view_offers_single_search_result = 2131820561;
    public static final int map_view_offline_layer = 2131820562;
    public static final int map_view_search = 2131820563;
    public static final int map_view_search_offline = 2131820564;
    public static final int map_view_search_single_search_result = 2131820565;
    public static final int my_places_dialog = 2131820566;
    public static final int nearby_transit_dialog = 2131820567;
    public static final int nearby_transit_station_details_dialog = 2131820568;
    public static final int offers_no_search_results = 2131820569;
    public static final int offers_search_results_list_dialog = 2131820570;
    public static final int person_orientated_dialog = 2131820571;
    public static final int photo_upload_menu = 2131820572;
    public static final int placemark_details_dialog = 2131820573;
    public static final int places_wizard = 2131820574;
    public static final int ratings_menu = 2131820575;
    public static final int search_results_list_dialog = 2131820576;
    public static final int tablet_base_menu = 2131820577;
    public static final int transit_navigation = 2131820578;
}
