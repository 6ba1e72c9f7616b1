/*
 * Builds a lookup from PlaceAction ordinals to case numbers 1 to 4, and leaves 0 for any constant
 * not listed.
 */
package app.ui.controls;

import com.google.googlenav.settings.PlaceAction;

/** Maps the ordinals of PlaceAction to switch case numbers. */
class SettingsActionSwitchMap {

    static final int[] PLACE_ACTION = new int[PlaceAction.values().length];

    static {
        // Each entry is guarded separately, so a constant missing at run time, which raises
        // NoSuchFieldError, leaves its own slot at 0 without stopping the rest.
        try {
            PLACE_ACTION[PlaceAction.GET_DIRECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PLACE_ACTION[PlaceAction.DRIVING_NAVIGATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PLACE_ACTION[PlaceAction.CALL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PLACE_ACTION[PlaceAction.STREET_VIEW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
