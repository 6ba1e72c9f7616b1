/*
 * Declares an empty package-private class with no declared members.
 */
package com.google.android.maps.dalrorio.vector;

class UnusedHolder
{
}
