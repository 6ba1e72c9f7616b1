/*
 * Empty package-private class with no members or behavior of its own.
 */
package com.google.android.maps.dalrorio.app;

class Placeholder extends Object {

}
