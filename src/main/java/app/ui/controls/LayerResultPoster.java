/*
 * Runs on the panel's handler after a layer load. It resets the shared request builder and hides
 * the loading state, and when the result has a query it fills the builder from that query and
 * shows the results.
 */
package app.ui.controls;

import text.StringFormat;
import com.google.googlenav.LayerResult;

class LayerResultPoster implements Runnable {

    final LayerEventListener owner;
    final LayerResult result;

    LayerResultPoster(LayerEventListener e, LayerResult r) {
        owner = e;
	    result = r;
    }

    @Override
    public void run() {
        // The reset comes first, so an empty query leaves the request cleared and no results are
        // shown.
        owner.request.reset();

        owner.owner.loadingState.hide();
        if (!StringFormat.isEmpty(result.getQuery())) {
            owner.request.setFromLayer(true);
            owner.request.setQuery(result.getQuery());
            if (result.hasBounds()) {
                owner.request.setBounds(result.getBounds());
            }
            owner.owner.showResults();
        }
    }
}
