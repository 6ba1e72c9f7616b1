/*
 * Holds resource IDs for raw files, from 2131165184 to 2131165193. Names ending in _ms hold
 * identifiers, not millisecond counts.
 */
package com.google.android.apps.maps;

public final class R$raw {
    public static final int da_act = 2131165184;
    public static final int da_error = 2131165185;
    public static final int da_prepare = 2131165186;
    public static final int dav_k2 = 2131165187;
    public static final int nlp_metricmodel = 2131165188;
    public static final int nlp_metricmodeljava = 2131165189;
    public static final int sample_track = 2131165190;
    /**
     * 2131165192 is one above the slide_out ID, the reverse of the listing order.
     */
    public static final int hotpot_slide_in_animation_ms = 2131165192;
    public static final int hotpot_slide_out_animation_ms = 2131165191;
    public static final int places_slide_in_animation_ms = 2131165193;
}
