/*
 * Package-private class with no fields or methods.
 */
package com.google.googlenav.ui;

class NoOpHolder {
}
