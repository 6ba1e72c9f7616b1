// Stand-in for the map renderer: the map model (the data behind the drawn map) a view may be given.
package com.google.android.maps.dalrorio.vector;

public interface AddressCallback {
}
