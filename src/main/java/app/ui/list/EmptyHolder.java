/*
 * Marker holder class with no fields or methods.
 */
package app.ui.list;

class EmptyHolder {
}
