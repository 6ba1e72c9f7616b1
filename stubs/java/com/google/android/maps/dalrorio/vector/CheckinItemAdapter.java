// Stand-in for the map renderer: the frame renderer a surface view draws with. The plain
// renderer draws in the view's onDraw (see MapRenderer.draw), so no GL callbacks are declared.
package com.google.android.maps.dalrorio.vector;

public interface CheckinItemAdapter {
}
