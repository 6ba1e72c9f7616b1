/*
 * Marks the given page dirty whenever an image it requested finishes loading; the result itself is
 * not used.
 */
package app.ui.controls;

import images.ImageResult;
import images.RouteImageListener;

class ImageLoadCallback implements RouteImageListener {

    MapLayer page;

    ImageLoadCallback(MapLayer p) {
        page = p;
    }

    @Override
    public void onImageLoaded(ImageResult result) {
        page.setDirty(true);
    }
}
