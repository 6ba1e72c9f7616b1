/*
 * Declares an empty package-private class that has no fields, constructors or methods.
 */
package app.maps.label;

class LabelPlaceholder {
}
