/*
 * Holds resource IDs for integer values, from 2131492864 to 2131492870. A field such as
 * da_mylocation_dot_opaque_percent stores an identifier, not the percent or duration itself.
 */
package com.google.android.apps.maps;

public final class R$integer {
    public static final int da_mylocation_chevron_margin_percent = 2131492866;
    public static final int da_mylocation_chevron_margin_walking_percent = 2131492867;
    public static final int da_mylocation_chevron_opaque_percent = 2131492865;
    public static final int da_mylocation_dot_opaque_percent = 2131492864;
    public static final int da_slide_animation_duration_ms = 2131492868;
    public static final int vm_mylocation_chevron_opaque_percent = 2131492870;
    public static final int vm_mylocation_dot_opaque_percent = 2131492869;
}
