/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.google.googlenav.ui.android.multilinetextview;

class EmptyMarker {
}
