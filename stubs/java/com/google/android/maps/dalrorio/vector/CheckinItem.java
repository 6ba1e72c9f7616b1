// Stand-in for the map renderer: the GL thread manager of the surface view. The plain renderer
// starts no GL thread, so there is nothing to manage.
package com.google.android.maps.dalrorio.vector;

final class CheckinItem {
}
