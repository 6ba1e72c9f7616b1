package com.google.googlenav.android;

import android.support.v4.app.FragmentActivity;

/** The base of the app's main activity. */
public class BaseMapsActivity extends FragmentActivity {
}
