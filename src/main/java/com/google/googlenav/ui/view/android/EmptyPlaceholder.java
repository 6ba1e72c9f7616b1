/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.google.googlenav.ui.view.android;

class EmptyPlaceholder {
}
