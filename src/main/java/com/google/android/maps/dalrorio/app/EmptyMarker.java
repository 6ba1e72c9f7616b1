/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.google.android.maps.dalrorio.app;

class EmptyMarker {
}
