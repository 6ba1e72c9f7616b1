/*
 * Declares no members of its own; it only inherits the BaseColumns column-name constants.
 */
package com.google.android.gsf;

import android.provider.BaseColumns;

public class GservicesColumns implements BaseColumns {
}
