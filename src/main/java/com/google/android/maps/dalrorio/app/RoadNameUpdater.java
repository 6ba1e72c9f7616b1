package com.google.android.maps.dalrorio.app;

/**
 * Applies a road-name update that was posted from RoadNameListener.
 */
class RoadNameUpdater implements Runnable {
    final RoadNameListener listener;

    RoadNameUpdater(RoadNameListener roadNameListener) {
        this.listener = roadNameListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Only update if the location has not changed in the meantime.
        if (this.listener.view.currentRoadLocation == this.listener.location) {
            this.listener.view.setCurrentRoadName(this.listener.view.currentRoadLocation);
        }
    }
}
