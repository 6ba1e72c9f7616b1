/*
 * Holds resource IDs for quantity strings, which Android picks by count, such as the da_speech_
 * days, hours, minutes and distances. The IDs span 2131623936 to 2131623945.
 */
package com.google.android.apps.maps;

public final class R$plurals {
    public static final int da_speech_continue_for_x_kilometers = 2131623940;
    public static final int da_speech_continue_on_road_for_x_kilometers = 2131623941;
    public static final int da_speech_continue_on_road_for_x_miles = 2131623944;
    public static final int da_speech_days = 2131623936;
    public static final int da_speech_hours = 2131623937;
    public static final int da_speech_in_x_kilometers = 2131623939;
    public static final int da_speech_in_x_miles = 2131623942;
    public static final int da_speech_minutes = 2131623938;
    /**
     * This field is listed out of alphabetical place, but its ID 2131623943 falls between
     * da_speech_in_x_miles and da_speech_continue_on_road_for_x_miles.
     */
    public static final int da_speech_continue_for_x_miles = 2131623943;
    public static final int da_review_count = 2131623945;
}
