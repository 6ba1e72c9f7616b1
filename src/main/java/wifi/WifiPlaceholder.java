/*
 * Declares an empty package-private class with no fields or methods.
 */
package wifi;

class WifiPlaceholder {
}
