/*
 * Holds the integer identifiers that Android code passes to resource lookups to read dimension
 * values such as paddings, widths, heights, offsets and text sizes. Each field names one
 * identifier, not the size itself, so a field called line_width holds an ID and not a pixel width.
 * The fields share no state, have no behavior and need no call order. Every field is a static
 * final int set to a literal, so javac copies the value into each class that reads it, and a
 * changed value only reaches callers that are compiled again.
 */
package com.google.android.apps.maps;

/**
 * Final class made only of constant fields. The identifiers run from 2131427328 (da_dot_anchor_x)
 * up to 2131427578 (vs_dialog_text_size), and the order in the source is not numeric order, so a
 * field's position in the file says nothing about its value.
 */
public final class R$dimen {
    /**
     * 2131427473 comes right after list_item_padding_bottom at 2131427472 rather than near its
     * alphabetical neighbours, so find related IDs by value rather than by place in the file.
     */
    public static final int action_list_item_padding_top = 2131427473;
    public static final int arrival_header_button_text = 2131427468;
    /**
     * The eighteen checkin_awards fields take IDs from 2131427528 to 2131427545, but in an order
     * unlike the alphabetical listing: border_width is lowest at 2131427528 and
     * pager_titlebar_horizontal_padding is highest at 2131427545.
     */
    public static final int checkin_awards_board_item_height = 2131427532;
    public static final int checkin_awards_board_item_margin = 2131427531;
    public static final int checkin_awards_board_item_rank_width = 2131427533;
    public static final int checkin_awards_board_switcher_height = 2131427534;
    public static final int checkin_awards_border_padding = 2131427529;
    public static final int checkin_awards_border_width = 2131427528;
    public static final int checkin_awards_continue_button_horizontal_padding = 2131427541;
    public static final int checkin_awards_continue_button_min_width = 2131427542;
    public static final int checkin_awards_continue_button_vertical_padding = 2131427540;
    public static final int checkin_awards_default_margin = 2131427530;
    public static final int checkin_awards_footer_bottom_margin = 2131427539;
    public static final int checkin_awards_footer_middle_margin = 2131427538;
    public static final int checkin_awards_footer_top_margin = 2131427537;
    public static final int checkin_awards_pager_titlebar_horizontal_padding = 2131427545;
    public static final int checkin_awards_pager_titlebar_padding = 2131427544;
    public static final int checkin_awards_result_panel_badge_margin = 2131427536;
    public static final int checkin_awards_result_panel_margin = 2131427535;
    public static final int checkin_awards_text_link_height = 2131427543;
    public static final int checkin_wizard_padding = 2131427507;
    /**
     * The five line_color IDs run from 2131427456 to 2131427460 in the order offset x, offset y,
     * width, length, spacing, so line_color_length at 2131427459 sits numerically between width
     * and spacing even though it is listed first.
     */
    public static final int line_color_length = 2131427459;
    public static final int line_color_offset_from_text_x = 2131427456;
    public static final int line_color_offset_from_text_y = 2131427457;
    public static final int line_color_spacing = 2131427460;
    public static final int line_color_width = 2131427458;
    public static final int line_icon_height = 2131427432;
    /**
     * The nine line_schematic IDs fill 2131427441 to 2131427449, starting with center_y and ending
     * with circle_stroke_width. Names ending in _width, _radius or _size still hold identifiers,
     * not measurements.
     */
    public static final int line_schematic_center_y = 2131427441;
    public static final int line_schematic_circle_radius = 2131427443;
    public static final int line_schematic_circle_stroke_width = 2131427449;
    public static final int line_schematic_interval = 2131427444;
    public static final int line_schematic_left_pinned_view_width = 2131427447;
    public static final int line_schematic_line_width = 2131427442;
    public static final int line_schematic_start_offset = 2131427445;
    public static final int line_schematic_station_text_size = 2131427446;
    public static final int line_schematic_view_height = 2131427448;
    public static final int line_scroll_view_top_padding = 2131427433;
    public static final int line_time_table_branch_width = 2131427452;
    public static final int line_time_table_row_height = 2131427450;
    public static final int line_time_table_start_offset = 2131427451;
    /**
     * 2131427426 is far below its alphabetical neighbours, which lie around 2131427450 to
     * 2131427472. Numerically it sits between station_radius (2131427425) and route_segment_width
     * (2131427427).
     */
    public static final int line_width = 2131427426;
    /**
     * The four list_item_padding IDs run left 2131427469, right 2131427470, top 2131427471, bottom
     * 2131427472, while the file lists them in the order bottom, left, right, top.
     */
    public static final int list_item_padding_bottom = 2131427472;
    public static final int list_item_padding_left = 2131427469;
    public static final int list_item_padding_right = 2131427470;
    public static final int list_item_padding_top = 2131427471;
    /**
     * In the latitude_view_pager_title trio, the vertical padding has 2131427556 and the
     * horizontal padding 2131427557, the reverse of the order in which they are listed.
     */
    public static final int latitude_view_pager_title_height = 2131427555;
    public static final int latitude_view_pager_title_padding_horizontal = 2131427557;
    public static final int latitude_view_pager_title_padding_vertical = 2131427556;
    public static final int local_plus_page_padding_left = 2131427498;
    public static final int location_history_icon_width = 2131427553;
    public static final int location_history_list_item_height = 2131427552;
    public static final int location_history_list_margin = 2131427554;
    public static final int location_history_list_padding = 2131427549;
    public static final int location_history_place_list_item_padding = 2131427551;
    public static final int location_history_travel_list_item_padding = 2131427550;
    public static final int locationSelectorHeight = 2131427511;
    public static final int manage_circles_padding = 2131427508;
    /**
     * The twelve myplaces_list IDs occupy 2131427474 to 2131427485. They begin with
     * myplaces_list_item_height and end with myplaces_list_no_item_margin_top.
     */
    public static final int myplaces_list_item_desc_height = 2131427476;
    public static final int myplaces_list_item_height = 2131427474;
    public static final int myplaces_list_item_left_padding = 2131427477;
    public static final int myplaces_list_item_margin_bottom = 2131427483;
    public static final int myplaces_list_item_margin_left = 2131427479;
    public static final int myplaces_list_item_margin_right = 2131427480;
    public static final int myplaces_list_item_margin_top = 2131427482;
    public static final int myplaces_list_item_right_padding = 2131427478;
    public static final int myplaces_list_item_spacing_extra = 2131427481;
    public static final int myplaces_list_item_title_height = 2131427475;
    public static final int myplaces_list_no_item_height = 2131427484;
    public static final int myplaces_list_no_item_margin_top = 2131427485;
    /**
     * The navigation IDs are numbered header 2131427436, footer 2131427437, action bar 2131427438,
     * the reverse of the listing. They follow start_icon_radius (2131427434) and end_icon_radius
     * (2131427435).
     */
    public static final int navigation_action_bar_height = 2131427438;
    public static final int navigation_footer_height = 2131427437;
    public static final int navigation_header_height = 2131427436;
    public static final int offers_bubble_minimum_width = 2131427563;
    public static final int offers_search_list_photo_height = 2131427562;
    public static final int offers_search_list_photo_left_padding = 2131427560;
    public static final int offers_search_list_photo_width = 2131427561;
    public static final int offers_search_list_side_padding = 2131427558;
    public static final int offers_search_list_vertical_padding = 2131427559;
    public static final int padding_step_bottom = 2131427428;
    public static final int photos_story_minheight = 2131427494;
    public static final int photos_thumbnail_height = 2131427493;
    public static final int photos_thumbnail_width = 2131427492;
    public static final int place_page_offer_list_item_icon_padding = 2131427497;
    public static final int place_page_offers_photo_height = 2131427496;
    public static final int place_page_offers_photo_width = 2131427495;
    public static final int place_page_padding_bottom = 2131427491;
    public static final int place_page_padding_left = 2131427488;
    public static final int place_page_padding_right = 2131427489;
    public static final int place_page_padding_top = 2131427490;
    public static final int places_footer_height = 2131427487;
    public static final int places_header_icon_width = 2131427486;
    public static final int profileIconHeight = 2131427513;
    public static final int profileIconWidth = 2131427512;
    public static final int profile_photo_height = 2131427501;
    public static final int rating_aspect_label_padding_left = 2131427503;
    public static final int rating_aspect_label_text_size = 2131427502;
    public static final int rating_photos_block_size = 2131427499;
    public static final int rating_photos_thumbnail_size = 2131427500;
    public static final int route_segment_width = 2131427427;
    public static final int schematic_line_width = 2131427439;
    public static final int snapToPlaceOverlayHeight = 2131427510;
    public static final int star_empty_space_top = 2131427509;
    public static final int start_icon_radius = 2131427434;
    public static final int station_radius = 2131427425;
    public static final int station_text_start_x = 2131427454;
    public static final int station_text_start_y = 2131427455;
    public static final int status_bar_clickable_height = 2131427461;
    /**
     * The status_bar IDs are numbered clickable height 2131427461, text size 2131427462, height
     * 2131427463. The step_description IDs below continue the run from 2131427464.
     */
    public static final int status_bar_height = 2131427463;
    public static final int status_bar_text_size = 2131427462;
    /**
     * The step_description IDs are numbered big 2131427464, small 2131427465, min 2131427466,
     * instruction 2131427467. They are followed by arrival_header_button_text at 2131427468.
     */
    public static final int step_description_big_text = 2131427464;
    public static final int step_description_instruction_text = 2131427467;
    public static final int step_description_min_text = 2131427466;
    public static final int step_description_small_text = 2131427465;
    public static final int text_box_inner_left_right_padding = 2131427430;
    public static final int text_box_left_right_padding = 2131427429;
    public static final int transit_line_icon = 2131427546;
    public static final int transit_line_icon_small = 2131427547;
    public static final int transit_line_icon_stroke_width = 2131427548;
    public static final int triangle_center = 2131427453;
    public static final int vehicle_text_size = 2131427431;
    /**
     * The vs_ IDs cover 2131427566 to 2131427578. vs_recognition_dialog_marginTop is the lowest of
     * the group, and vs_dialog_text_size is the highest ID in the whole class.
     */
    public static final int vs_bubble_dialog_height = 2131427570;
    public static final int vs_bubble_height = 2131427569;
    public static final int vs_dialog_height = 2131427574;
    public static final int vs_dialog_pos_left = 2131427575;
    public static final int vs_dialog_pos_top = 2131427576;
    public static final int vs_dialog_text_size = 2131427578;
    public static final int vs_dialog_width = 2131427573;
    public static final int vs_header_footer_size = 2131427577;
    public static final int vs_help_action_area_height = 2131427571;
    public static final int vs_help_dialog_marginTop = 2131427568;
    public static final int vs_indicator_size = 2131427572;
    public static final int vs_recognition_dialog_marginTop = 2131427566;
    public static final int vs_spinner_marginTop = 2131427567;
    public static final int widgets_action_button_shadow_offset_x = 2131427504;
    public static final int widgets_action_button_shadow_offset_y = 2131427505;
    public static final int widgets_action_button_shadow_radius = 2131427506;
    /**
     * The 71 da_ fields take IDs from 2131427328 to 2131427398, the lowest block in the class,
     * with da_dot_anchor_x first. They are listed after most other prefixes even though their
     * values are smaller.
     */
    public static final int da_button_width = 2131427373;
    public static final int da_camera_positioner_bottom_margin = 2131427374;
    public static final int da_camera_rectangle_screen_sides_margin = 2131427372;
    public static final int da_compass_offset_with_turn_x = 2131427347;
    public static final int da_compass_offset_with_turn_y = 2131427348;
    public static final int da_compass_offset_without_turn_x = 2131427349;
    public static final int da_compass_offset_without_turn_y = 2131427350;
    public static final int da_copyrights_right_padding = 2131427371;
    public static final int da_crosshairs_anchor_x = 2131427330;
    public static final int da_crosshairs_anchor_y = 2131427331;
    public static final int da_destination_activity_btn_height = 2131427396;
    public static final int da_destination_activity_btn_inner_margin = 2131427394;
    public static final int da_destination_activity_btn_inner_size = 2131427397;
    public static final int da_destination_activity_btn_margin_tablet = 2131427393;
    public static final int da_destination_activity_btn_width = 2131427395;
    public static final int da_destination_activity_button_margin = 2131427392;
    public static final int da_destination_activity_header_bar_height = 2131427344;
    public static final int da_destination_activity_pager_title_height = 2131427389;
    public static final int da_destination_activity_pager_title_padding_horizontal = 2131427391;
    public static final int da_destination_activity_pager_title_padding_vertical = 2131427390;
    public static final int da_destination_picker_list_item_height = 2131427398;
    /**
     * In each anchor pair, x is one below y: da_dot_anchor_x is 2131427328 and da_dot_anchor_y is
     * 2131427329, the crosshairs pair takes 2131427330 and 2131427331, and the layer marker pair
     * takes 2131427332 and 2131427333. An anchor offset is read through the ID, never taken from
     * the number itself.
     */
    public static final int da_dot_anchor_x = 2131427328;
    public static final int da_dot_anchor_y = 2131427329;
    public static final int da_free_drive_action_bar_height = 2131427341;
    public static final int da_layer_marker_anchor_x = 2131427332;
    public static final int da_layer_marker_anchor_y = 2131427333;
    public static final int da_loading_dialog_text_size = 2131427385;
    public static final int da_marker_destination_anchor_x = 2131427334;
    public static final int da_marker_destination_anchor_y = 2131427335;
    public static final int da_marker_destination_height = 2131427337;
    public static final int da_marker_destination_width = 2131427336;
    public static final int da_menu_row_height = 2131427388;
    public static final int da_mylocation_chevron_size = 2131427338;
    public static final int da_navigation_button_bar_height = 2131427376;
    public static final int da_navigation_button_bar_with_side_panel_height = 2131427377;
    public static final int da_next_turn_image_size = 2131427384;
    public static final int da_road_name_offset_from_center = 2131427375;
    public static final int da_route_around_traffic_button_separator_height = 2131427343;
    public static final int da_route_around_traffic_button_text = 2131427363;
    public static final int da_route_around_traffic_main_text = 2131427364;
    public static final int da_route_around_traffic_min_text = 2131427366;
    public static final int da_route_around_traffic_prompt_height = 2131427342;
    public static final int da_route_around_traffic_sub_text = 2131427365;
    public static final int da_route_polyline_width = 2131427351;
    public static final int da_route_selector_height = 2131427340;
    public static final int da_route_summary_toll_warning_width = 2131427387;
    public static final int da_route_summary_width = 2131427386;
    public static final int da_splash_beta_text_size = 2131427383;
    public static final int da_splash_gradient_end_x = 2131427381;
    public static final int da_splash_gradient_end_y = 2131427382;
    public static final int da_splash_gradient_start_x = 2131427379;
    public static final int da_splash_gradient_start_y = 2131427380;
    public static final int da_splash_text_size = 2131427378;
    public static final int da_status_bar_clickable_height = 2131427368;
    public static final int da_status_bar_height = 2131427367;
    public static final int da_status_bar_menu_btn_side_padding = 2131427370;
    public static final int da_status_bar_min_text = 2131427358;
    public static final int da_status_bar_text = 2131427357;
    public static final int da_status_bar_top_padding = 2131427369;
    public static final int da_status_message_text = 2131427356;
    public static final int da_step_description_big_text = 2131427359;
    public static final int da_step_description_medium_text = 2131427361;
    public static final int da_step_description_min_text = 2131427362;
    public static final int da_step_description_small_text = 2131427360;
    public static final int da_top_bar_button_text_size = 2131427345;
    public static final int da_top_bar_height = 2131427339;
    public static final int da_turn_arrow_min_size = 2131427355;
    public static final int da_turn_arrow_stem_width = 2131427353;
    public static final int da_turn_arrow_stroke_width = 2131427354;
    public static final int da_turn_arrow_width = 2131427352;
    public static final int da_turn_layout_height = 2131427346;
    /**
     * The twelve dav_ IDs run from 2131427399 to 2131427410, starting right after the highest da_
     * value, 2131427398.
     */
    public static final int dav_compass_margin_x_tablet = 2131427404;
    public static final int dav_compass_margin_y_tablet = 2131427405;
    public static final int dav_compass_size = 2131427402;
    public static final int dav_compass_size_tablet = 2131427403;
    public static final int dav_hud_console_fontsize = 2131427409;
    public static final int dav_hud_copyright_fontsize = 2131427408;
    public static final int dav_hud_scalebar_fontsize = 2131427407;
    public static final int dav_hud_scalebar_maxwidth = 2131427406;
    public static final int dav_loading_spinny_right_margin = 2131427400;
    public static final int dav_loading_spinny_size = 2131427399;
    public static final int dav_loading_spinny_top_margin = 2131427401;
    public static final int dav_my_location_bubble_y_offset = 2131427410;
    /**
     * The content_hint IDs are numbered width 2131427421, tablet width 2131427422, left padding
     * 2131427423, left margin 2131427424, the reverse of how the margin and padding pair is
     * listed.
     */
    public static final int content_hint_left_margin = 2131427424;
    public static final int content_hint_left_padding = 2131427423;
    public static final int content_hint_width = 2131427421;
    public static final int content_hint_width_tablet = 2131427422;
    public static final int current_position = 2131427440;
    public static final int end_icon_radius = 2131427435;
    public static final int feature_switcher_width = 2131427415;
    public static final int minimum_search_box_width = 2131427416;
    public static final int maximum_spinner_width = 2131427417;
    public static final int my_location_notifier_header_view_max_width = 2131427418;
    public static final int my_location_notifier_header_view_top_padding = 2131427419;
    public static final int my_location_notifier_header_view_top_padding_more = 2131427420;
    /**
     * From floorpicker_width at 2131427514 down to btn_my_location_height at 2131427527, the
     * listing order matches numeric order, each field one above the one before it.
     */
    public static final int floorpicker_width = 2131427514;
    public static final int floorpicker_margin_top = 2131427515;
    public static final int floorpicker_margin_right = 2131427516;
    public static final int floorpicker_margin_top_tablet = 2131427517;
    public static final int directions_map_banner_view_height = 2131427518;
    public static final int map_banner_view_height = 2131427519;
    public static final int search_list_review_bar_width = 2131427520;
    public static final int search_list_review_bar_thumb_width = 2131427521;
    public static final int btn_zoom_up_height = 2131427522;
    public static final int btn_zoom_down_height = 2131427523;
    public static final int btn_spacer_height = 2131427524;
    public static final int btn_measure_height = 2131427525;
    public static final int btn_back_to_nav_height = 2131427526;
    public static final int btn_my_location_height = 2131427527;
    /**
     * The two vm_ chevron IDs, 2131427564 and 2131427565, sit between the last offers ID
     * (2131427563) and the first vs_ ID (2131427566).
     */
    public static final int vm_mylocation_chevron_size = 2131427564;
    public static final int vm_new_mylocation_chevron_size = 2131427565;
    /**
     * action_bar_height through bubble_text_width take 2131427411 to 2131427414, right after the
     * dav_ block. The run then continues at feature_switcher_width (2131427415), which is listed
     * earlier in the file.
     */
    public static final int action_bar_height = 2131427411;
    public static final int action_bar_icon_width = 2131427412;
    public static final int action_bar_icon_height = 2131427413;
    public static final int bubble_text_width = 2131427414;
}
