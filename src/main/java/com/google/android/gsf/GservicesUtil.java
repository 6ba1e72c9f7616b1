/*
 * A final class that declares no fields or methods.
 */
package com.google.android.gsf;

public final class GservicesUtil {
}
