/*
 * A screen layer with layer id s that starts on the manager's default view, hides the message bar
 * when created, and turns off taps and long presses. onStart registers it for lifecycle events and
 * makes it the map controller's callback; onStop undoes both and clears its overlay. Queued
 * refresh work is applied in handlePending.
 */
package app.ui.controls;

import app.map.view.MapController;
import screens.ScreenCallback;
import screens.ScreenManager;

import com.google.googlenav.common.LifecycleRegistry;
import com.google.googlenav.layer.LayerId;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.ViewPort;

public class StartupLayer extends ScreenLayer {

    /**
     * Checked and cleared in handlePending.
     */
    private boolean pendingRefresh = false;

    public StartupLayer(UiController ui, ScreenManager manager, MapController map, ViewPort viewPort) {
        super(ui, manager, map, viewPort, new LayerId("s"), manager.getDefaultView());
        ui.getMessageBar().hide();
    }

    @Override
    protected void clearState() {
    }

    @Override
    public void onResume() {
        setActive(true);
    }

    @Override
    protected boolean handlePending() {
        // The base class's pending work runs first; its result is ignored and false is returned in
        // every case.
        super.handlePending();
        if (pendingRefresh) {
            int currentTab = indexOf(model.getSelected());
            // When the selected item is not found, nothing is selected, but the flag is still
            // cleared so the refresh is not retried.
            if (currentTab != -1) {
                setState((byte) 1);
                getSelector().select(currentTab);
                controller.getLayerManager().activate(this);
                invalidateLayer();
            }
            pendingRefresh = false;
        }
        return false;
    }

    @Override
    public int getPriority() {
        return 16;
    }

    @Override
    public boolean isTapEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressEnabled() {
        return false;
    }

    @Override
    public boolean onStart() {
        LifecycleRegistry.register(this);
        mapController.setCallback((ScreenCallback) this);
        return true;
    }

    @Override
    public void onStop() {
        LifecycleRegistry.unregister(this);
        getOverlay().clear();
        mapController.setCallback((ScreenCallback) null);
    }

    @Override
    public boolean handleKey(int keyCode) {
        // Key codes 1 and 2 are reported as unhandled and are not passed to the base class; all
        // other keys go to it.
        switch (keyCode) {
            case 1:
            case 2:
                return false;
            default:
                return super.handleKey(keyCode);
        }
    }
}
