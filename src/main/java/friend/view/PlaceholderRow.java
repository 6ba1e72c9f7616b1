/*
 * Declares an empty package-private class with no fields or methods.
 */
package friend.view;

class PlaceholderRow {}
