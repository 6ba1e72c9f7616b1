/*
 * Runs on the UI handler to apply a deferred result: it sets the map's current viewport on the
 * result, applies it, then updates and repaints the owner.
 */
package app.ui.controls;

class DeferredActionRunnable implements Runnable {

    final DeferredActionCallback callback;
    
    DeferredActionRunnable(DeferredActionCallback c) {
        callback = c;
    }
    
    @Override
    public void run() {
        callback.result.setViewport(callback.owner.map.getViewport());
        callback.owner.applyResult(callback.result, callback.restore, true);
        callback.owner.updateDisplay();
        callback.owner.repaint();
    }
}
