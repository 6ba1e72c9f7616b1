/*
 * Listens for layer loads and moves each loaded result onto the owner panel's handler as a
 * LayerResultPoster, which fills in the stored request builder; failures are ignored.
 */
package app.ui.controls;

import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.LayerResult;
import com.google.googlenav.layer.LayerListener;

class LayerEventListener implements LayerListener {

    final ListPanel owner;
    final SearchRequestBuilder request;

    LayerEventListener(ListPanel p, SearchRequestBuilder r) {
        owner = p;
        request = r;
    }

    @Override
    public void onLayerLoaded(String layerId, LayerResult result, boolean success) {
        // Handle the result on the thread of the owner's handler.
        owner.handler.post(new LayerResultPoster(this, result));
    }

    @Override
    public void onLayerFailed(String layerId) {
        // Don't care.
    }
}
