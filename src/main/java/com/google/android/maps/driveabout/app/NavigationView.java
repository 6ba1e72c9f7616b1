/*
 * Hosts the navigation screen's overlay widgets around a map view that is supplied from outside.
 * It binds its child widgets once after inflation, then offers show, hide, text and
 * listener-setting calls that a controller drives through NavigationViewCallbacks. Most map work
 * goes to the NavigationMapView passed to setMapView, and most dialogs go to the DialogManager
 * from setDialogManager, so both must be set before the calls that use them. Shared state decides
 * the margins of the map container, the right container and the compass: the current view mode,
 * whether the search bar or the top bar is up, and the orientation captured at construction. Map
 * buttons hide through one delayed runnable, and every touch is reported to the power manager
 * before an optional intercept listener may claim it.
 */
package com.google.android.maps.driveabout.app;

import com.google.android.maps.dalrorio.app.DialogManager;
import com.google.android.maps.dalrorio.app.DelayedVisibilityController;
import com.google.android.maps.dalrorio.app.NavigationImageView;
import com.google.android.maps.dalrorio.app.NavigationMapView;
import com.google.android.maps.dalrorio.app.NavigationViewCallbacks;
import com.google.android.maps.dalrorio.app.DalroRioApplication;
import com.google.android.maps.dalrorio.app.IdleTimeoutRunnable;
import com.google.android.maps.dalrorio.app.IntentAltClickListener;
import com.google.android.maps.dalrorio.app.IntentOnCancelListener;
import com.google.android.maps.dalrorio.app.IntentOnClickListener;
import com.google.android.maps.dalrorio.app.LayerManager;
import com.google.android.maps.dalrorio.app.LayerOptionListener;
import com.google.android.maps.dalrorio.app.TreeNode;
import com.google.android.maps.dalrorio.app.RouteUpdateListener;
import com.google.android.maps.dalrorio.app.NavigationViewDelegate;
import com.google.android.maps.dalrorio.app.PressedStateRunnable;
import com.google.android.maps.dalrorio.app.RoadNameListener;
import com.google.android.maps.dalrorio.app.RouteSummaryData;
import com.google.android.maps.dalrorio.app.ToastRunnable;
import com.google.android.maps.dalrorio.app.UsageLogger;
import com.google.android.maps.dalrorio.app.ViewEventListener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.maps.dalrorio.power.NavigationPowerManager;
import com.google.android.maps.dalrorio.vector.DrawMode;
import com.google.android.maps.dalrorio.vector.BubbleTapListener;
import com.google.android.maps.dalrorio.vector.OverlayTapListener;
import com.google.android.maps.dalrorio.vector.LayerItemListener;
import com.google.android.maps.dalrorio.vector.MapController;
import com.google.android.maps.dalrorio.vector.ShowPlaceholderRunnable;
import com.google.android.maps.dalrorio.vector.VectorGestureCallbacks;
import com.google.android.maps.dalrorio.vector.VectorOverlayItem;
import com.google.android.maps.dalrorio.vector.VectorUtils;
import com.google.android.maps.driveabout.widgets.NavigationMenuItem;

import data.NotificationData;
import geo.RoadSegment;
import directions.LayerOption;
import directions.RoadGraph;
import directions.RouteLeg;
import directions.RouteStep;
import app.location.GmmLocation;
import images.ImageLoader;
import images.ImageResult;
import util.AppUtils;

import java.io.OutputStream;

public class NavigationView extends RelativeLayout implements NavigationViewCallbacks {
    /**
     * The three slide panels toggle between visibility 0 (VISIBLE) and 8 (GONE). isInsidePanel
     * tests them in this order, menu first, and isPanelShowing accepts any of them.
     */
    private LinearLayout menuPanel;
    private View subMenuPanel;
    private LinearLayout optionsPanel;
    /**
     * These two Animation instances are shared by all three panels and are started on whichever
     * panel opens or closes.
     */
    private Animation panelShowAnimation;
    private Animation panelHideAnimation;
    private TextView hintText;
    private DelayedVisibilityController hintTextController;
    private TextView statusMessageText;
    private DelayedVisibilityController statusMessageController;
    private RelativeLayout bottomBar;
    private View backToMyLocationButton;
    private View streetViewButton;
    private View streetViewLaunchButton;
    private View listViewButton;
    public View alternateRouteButton;
    private View routeOptionsButton;
    private ImageView muteButton;
    private View zoomOutButton;
    private View zoomInButton;
    private View trafficRerouteControls;
    private Button confirmRerouteButton;
    private Button cancelRerouteButton;
    /**
     * Non-null only while an idle hide is posted. scheduleHideMapButtons sets it, and
     * hideMapButtons removes and clears it, so showMapButtons never has more than one hide
     * pending.
     */
    private Runnable hideMapButtonsRunnable;
    /**
     * Holds the SystemClock.uptimeMillis value of the latest showMapButtons call. It is refreshed
     * even when a hide is already pending.
     */
    public long lastMapButtonsShownTime;
    private NavigationMapView mapView;
    /**
     * The last non-null location passed to setCurrentRoadName; a null call leaves it unchanged.
     */
    public Location currentRoadLocation;
    /**
     * setExitButtonListener sets this together with the top bar exit button's own listener.
     */
    public View.OnClickListener exitButtonListener;
    public View.OnClickListener closeActivityListener;
    /**
     * Stored until showSpeechInstallDialog hands it to the dialog manager; it is null if its
     * setter was never called.
     */
    private DialogInterface.OnClickListener speechInstallButtonListener;
    private View.OnTouchListener interceptTouchListener;
    private ListView directionsList;
    private NavigationImageView navigationImageView;
    private DialogManager dialogManager;
    private RouteSummaryView routeSummaryView;
    private DelayedVisibilityController routeSummaryController;
    private TopBarView topBar;
    private ViewGroup searchBar;
    private View voiceSearchButton;
    private View layersButton;
    private View destinationButton;
    /**
     * These three are stored so that initSearchBar can attach them when the search bar is built
     * lazily, which may happen after their setters ran.
     */
    private View.OnClickListener voiceSearchButtonListener;
    private View.OnClickListener layersButtonListener;
    private View.OnClickListener destinationButtonListener;
    private TextView topOverlayText;
    private View bottomControls;
    private ViewGroup mapContainer;
    private ViewGroup rightContainer;
    private View topBarShadow;
    private View routeStatusView;
    private TextView timeRemainingText;
    private TextView statusBarText;
    private View trafficButton;
    private ImageView trafficStatusIcon;
    private SqueezedLabelView roadNameLabel;
    /**
     * True until the first onLayout, which sizes the road name label once.
     */
    private boolean firstLayout = true;
    /**
     * -1 matches no case in getViewForMode, so the first setViewMode call starts with no old view.
     */
    private int viewMode = -1;
    private final DisplayFormatter displayFormatter = DisplayFormatter.getInstance();
    private final DirectionsAdapter directionsAdapter = new DirectionsAdapter();
    /**
     * Configuration orientation read once in the constructor. Every comparison with 2 (landscape)
     * below uses this snapshot, not the current configuration.
     */
    private final int orientation;

    // Gives the dialog listeners access to the private activity launcher.
    public static void launchActivity(NavigationView view, Intent intent) {
        // A failure to resolve the intent is logged in startActivitySafely rather than thrown to
        // the dialog listener.
        view.startActivitySafely(intent);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        // Reads the orientation before any child exists and logs it once per instance through
        // UsageLogger.
        super(context, attrs);
        this.orientation = context.getResources().getConfiguration().orientation;
        UsageLogger.log("/", this.orientation);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup below expects its child in the inflated layout unless it is null-checked. An
        // absent unchecked child fails on its first use, and several are used right here.
        this.rightContainer = (ViewGroup) findViewById(2131755268);
        this.directionsList = (ListView) findViewById(2131755271);
        this.directionsList.setAdapter(this.directionsAdapter);
        this.topBar = (TopBarView) findViewById(2131755279);
        this.topBar.setConnectedViews((TextView) findViewById(2131755273), (TextView) findViewById(2131755274));
        this.topBarShadow = findViewById(2131755269);
        this.topOverlayText = (TextView) findViewById(2131755272);
        this.bottomControls = findViewById(2131755276);
        // This child may be absent from the layout, so it is checked and made visible only when
        // found.
        View optionalView = findViewById(2131755264);
        if (optionalView != null) {
            optionalView.setVisibility(0);
        }
        this.routeStatusView = findViewById(2131755334);
        this.routeSummaryView = (RouteSummaryView) findViewById(2131755275);
        // The route summary controller is built with true, the hint and status controllers with
        // false; the flag is passed through as is.
        this.routeSummaryController = new DelayedVisibilityController(this, this.routeSummaryView, true);
        this.trafficButton = findViewById(2131755335);
        this.trafficStatusIcon = (ImageView) findViewById(2131755336);
        this.timeRemainingText = (TextView) findViewById(2131755337);
        this.roadNameLabel = (SqueezedLabelView) findViewById(2131755338);
        this.statusBarText = (TextView) findViewById(2131755339);
        this.hintText = (TextView) findViewById(2131755277);
        this.hintTextController = new DelayedVisibilityController(this, this.hintText, false);
        this.statusMessageText = (TextView) findViewById(2131755278);
        this.statusMessageController = new DelayedVisibilityController(this, this.statusMessageText, false);
        this.navigationImageView = (NavigationImageView) findViewById(2131755270);
        this.bottomBar = (RelativeLayout) findViewById(2131755214);
        this.backToMyLocationButton = findViewById(2131755215);
        this.listViewButton = findViewById(2131755219);
        this.streetViewButton = findViewById(2131755220);
        this.streetViewLaunchButton = findViewById(2131755221);
        this.alternateRouteButton = findViewById(2131755222);
        this.routeOptionsButton = findViewById(2131755223);
        this.muteButton = (ImageView) findViewById(2131755218);
        this.zoomOutButton = findViewById(2131755217);
        this.zoomInButton = findViewById(2131755216);
        this.trafficRerouteControls = findViewById(2131755309);
        this.confirmRerouteButton = (Button) findViewById(2131755311);
        this.cancelRerouteButton = (Button) findViewById(2131755310);
        // The reroute labels are upper-cased from their current text with the default locale, so
        // resource translations are kept.
        this.confirmRerouteButton.setText(this.confirmRerouteButton.getText().toString().toUpperCase());
        this.cancelRerouteButton.setText(this.cancelRerouteButton.getText().toString().toUpperCase());
        this.menuPanel = (LinearLayout) findViewById(2131755280);
        this.subMenuPanel = findViewById(2131755281);
        View optionalMenuItem = findViewById(2131755295);
        View optionalMenuDivider = findViewById(2131755296);
        int visibility;
        // The menu item and its divider are shown or hidden together, depending on isRmiEnabled
        // for this context.
        if (DalroRioApplication.getInstance().isRmiEnabled(getContext())) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        optionalMenuDivider.setVisibility(visibility);
        optionalMenuItem.setVisibility(visibility);
        View hiddenMenuItem = findViewById(2131755293);
        View hiddenMenuDivider = findViewById(2131755292);
        // This item and its divider are hidden in every configuration.
        hiddenMenuItem.setVisibility(8);
        hiddenMenuDivider.setVisibility(8);
        this.optionsPanel = (LinearLayout) findViewById(2131755282);
        this.panelShowAnimation = AnimationUtils.loadAnimation(getContext(), 2131034125);
        this.panelHideAnimation = AnimationUtils.loadAnimation(getContext(), 2131034120);
        // Must run last, because it touches fields assigned above, including menuPanel and
        // subMenuPanel.
        enableDrawingCaches();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once, on the first layout pass, when getWidth is known. Later layouts keep the max
        // width set then.
        if (this.firstLayout) {
            if (this.orientation == 2) {
                int margin = getResources().getDimensionPixelOffset(2131427375);
                View leftView = findViewById(2131755265);
                int leftWidth = leftView == null ? 0 : leftView.getWidth();
                // In landscape the label may take half the width minus a margin and the left
                // view's width. For example, width 800, margin 10 and a 200-pixel left view give
                // 400 - 10 - 200 = 190 pixels; a missing left view counts as 0.
                this.roadNameLabel.setMaxWidth(getWidth() / 2 - margin - leftWidth);
            }
            this.firstLayout = false;
        }
    }

    @Override
    public void setMapController(MapController controller) {
        // mapView is dereferenced without a check here and in most map calls below, so setMapView
        // must come first.
        this.mapView.setController(controller);
    }

    public void setLayerManager(LayerManager routeLayerManager) {
        this.mapView.setLayerManager(routeLayerManager);
    }

    public void setMapView(NavigationMapView mapView, ViewGroup mapContainer) {
        // The map view is made elsewhere and injected. mapContainer is only margin-adjusted by
        // this class, in showSearchBar and showTopBar.
        this.mapView = mapView;
        this.mapContainer = mapContainer;
    }

    public NavigationMapView getMapView() {
        return this.mapView;
    }

    private void enableDrawingCaches() {
        // Enables drawing caches on the status widgets and buttons; every field used must already
        // be bound by onFinishInflate.
        this.timeRemainingText.setDrawingCacheEnabled(true);
        this.roadNameLabel.setDrawingCacheEnabled(true);
        this.trafficStatusIcon.setDrawingCacheEnabled(true);
        this.statusBarText.setDrawingCacheEnabled(true);
        this.routeStatusView.setDrawingCacheEnabled(true);
        this.bottomControls.setDrawingCacheEnabled(true);
        this.backToMyLocationButton.setDrawingCacheEnabled(true);
        this.listViewButton.setDrawingCacheEnabled(true);
        this.alternateRouteButton.setDrawingCacheEnabled(true);
        this.routeOptionsButton.setDrawingCacheEnabled(true);
        this.muteButton.setDrawingCacheEnabled(true);
        this.streetViewButton.setDrawingCacheEnabled(true);
        this.streetViewLaunchButton.setDrawingCacheEnabled(true);
        this.zoomOutButton.setDrawingCacheEnabled(true);
        this.zoomInButton.setDrawingCacheEnabled(true);
        this.menuPanel.setDrawingCacheEnabled(true);
        this.subMenuPanel.setDrawingCacheEnabled(true);
        this.confirmRerouteButton.setDrawingCacheEnabled(true);
        this.cancelRerouteButton.setDrawingCacheEnabled(true);
    }

    @Override
    public void setTrafficButtonState(boolean enabled) {
        // Only the background drawable changes; visibility and clickability of this button are set
        // in setTimeRemaining.
        this.trafficButton.setBackgroundResource(enabled ? 2130837846 : 2130837844);
    }

    @Override
    public void setTurnArrowOverlay(RoadGraph curRoadGraph, RouteStep turnStep, OverlayTapListener arrowOverlay) {
        this.mapView.setTurnArrowOverlay(curRoadGraph, turnStep, arrowOverlay);
    }

    @Override
    public void setCurrentDirectionsListStep(RouteStep currentDirectionsListStep) {
        this.directionsAdapter.setCurrentStep(currentDirectionsListStep);
    }

    @Override
    public boolean directionsListMatches(RoadGraph curRoadGraph) {
        // True when the adapter already holds the steps of this graph, so the caller can tell
        // whether the list needs new data.
        return this.directionsAdapter.hasSameSteps(curRoadGraph);
    }

    public boolean isPanelShowing() {
        // A panel counts as showing only when VISIBLE, so INVISIBLE (4) counts as hidden.
        return this.menuPanel.getVisibility() == 0 || this.subMenuPanel.getVisibility() == 0
                || this.optionsPanel.getVisibility() == 0;
    }

    public void showMenuPanel() {
        // Acts only from GONE, so a repeated show does not restart the animation. The panel is
        // made visible, then the shared show animation starts on it.
        if (this.menuPanel.getVisibility() == 8) {
            this.menuPanel.setVisibility(0);
            this.menuPanel.startAnimation(this.panelShowAnimation);
        }
    }

    public void hideMenuPanel() {
        // Acts only from VISIBLE; the panel is set GONE and then given the shared hide animation.
        // The same pattern holds for the sub-menu and options panels.
        if (this.menuPanel.getVisibility() == 0) {
            this.menuPanel.setVisibility(8);
            this.menuPanel.startAnimation(this.panelHideAnimation);
        }
    }

    public boolean isSubMenuPanelShowing() {
        return this.subMenuPanel.getVisibility() == 0;
    }

    public void showSubMenuPanel() {
        if (this.subMenuPanel.getVisibility() == 8) {
            this.subMenuPanel.setVisibility(0);
            this.subMenuPanel.startAnimation(this.panelShowAnimation);
        }
    }

    public void hideSubMenuPanel() {
        if (this.subMenuPanel.getVisibility() == 0) {
            this.subMenuPanel.setVisibility(8);
            this.subMenuPanel.startAnimation(this.panelHideAnimation);
        }
    }

    public void showOptionsPanel() {
        if (this.optionsPanel.getVisibility() == 8) {
            this.optionsPanel.setVisibility(0);
            this.optionsPanel.startAnimation(this.panelShowAnimation);
        }
    }

    public void hideOptionsPanel() {
        if (this.optionsPanel.getVisibility() == 0) {
            this.optionsPanel.setVisibility(8);
            this.optionsPanel.startAnimation(this.panelHideAnimation);
        }
    }

    // Whether the screen point lies inside the first visible panel.
    public boolean isInsidePanel(float x, float y) {
        // Only the first VISIBLE panel, in the order menu, sub-menu, options, is tested; with none
        // visible the result is false. Bounds come from getLocationOnScreen and are inclusive, so
        // x and y must be screen coordinates. For example, a 480x200 panel at (0, 400) contains
        // (480, 600) but not (481, 600).
        boolean inside = false;
        View v;
        if (this.menuPanel.getVisibility() == 0) {
            v = this.menuPanel;
        } else if (this.subMenuPanel.getVisibility() == 0) {
            v = this.subMenuPanel;
        } else {
            if (this.optionsPanel.getVisibility() != 0) {
                return inside;
            }
            v = this.optionsPanel;
        }
        int[] coords = new int[2];
        v.getLocationOnScreen(coords);
        int left = coords[0];
        int right = v.getWidth() + left;
        int top = coords[1];
        int bottom = v.getHeight() + top;
        inside = x >= left && x <= right && y >= top && y <= bottom;
        return inside;
    }

    @Override
    public void showDialog(int dialogId, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancel) {
        // The dialog forwards below all need setDialogManager to have run; this class only passes
        // arguments through.
        this.dialogManager.showDialog(dialogId, listener, cancel);
    }

    @Override
    public void setRecording(boolean isRecording) {
        this.dialogManager.setRecording(isRecording);
    }

    @Override
    public void setRecordingSample(int level, float sample) {
        this.dialogManager.setRecordingSample(level, sample);
    }

    @Override
    public void showRouteLegs(RouteLeg[] legs, RouteUpdateListener listener) {
        this.dialogManager.showRouteLegs(legs, listener);
    }

    @Override
    public void showNotice(int reason) {
        this.dialogManager.showNotice(reason);
    }

    @Override
    public void dismissNotice() {
        this.dialogManager.dismissNotice();
    }

    @Override
    public void showLayerOptions(LayerOption[] layerOptions, boolean simulateInEmulator, boolean showSimulation, ViewEventListener viewEventListener) {
        // With showSimulation set, the caller's listener is wrapped in a NavigationViewDelegate
        // bound to this view; otherwise it passes through unchanged. simulateInEmulator does not
        // affect the call, and the constant 1 goes to the dialog manager as is.
        ViewEventListener listener = showSimulation ? new NavigationViewDelegate(this, viewEventListener) : viewEventListener;
        this.dialogManager.showLayerOptions(layerOptions, 1, listener);
    }

    @Override
    public void dismissLayerOptions() {
        this.dialogManager.dismissLayerOptions();
    }

    @Override
    public void showIntentDialog(int requestCode, int resultCode) {
        // Uses a fixed default message resource and a null intent for both the click and cancel
        // listeners.
        showIntentDialogWithMessage(requestCode, resultCode, 2131558472, null);
    }

    @Override
    public void showIntentDialogWithMessage(int requestCode, int resultCode, int messageResId, Intent intent) {
        // Both listeners get this view and the same intent; false is passed through as the dialog
        // manager's flag.
        this.dialogManager.showConfirmDialog(requestCode, resultCode, messageResId, false, new IntentOnClickListener(this, intent), new IntentOnCancelListener(this, intent));
    }

    @Override
    public void showIntentChoiceDialog(int requestCode, int resultCode, Intent intent) {
        IntentAltClickListener listener = new IntentAltClickListener(this, intent);
        // The choice listener gets this view and the intent, like the confirm dialog's listeners.
        this.dialogManager.showChoiceDialog(requestCode, resultCode, listener);
    }

    private void startActivitySafely(Intent intent) {
        try {
            // ActivityNotFoundException is logged with the intent and swallowed, so a missing
            // handler leaves the screen as it was; any other exception propagates to the caller.
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.warn("Navigation", "Unable to start activity: " + intent);
        }
    }

    @Override
    public void showSpeechInstallDialog() {
        this.dialogManager.showSpeechInstallDialog(this.speechInstallButtonListener);
    }

    @Override
    public void showRouteOptions(TreeNode origin, TreeNode destination, int travelMode, boolean avoidHighways, boolean avoidTolls, boolean avoidFerries, LayerOptionListener listener) {
        this.dialogManager.showRouteOptions(origin, destination, travelMode, avoidHighways, avoidTolls, avoidFerries, listener);
    }

    @Override
    public void hideRouteOptions() {
        this.dialogManager.hideRouteOptions();
    }

    @Override
    public void showCancelableDialog(DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancel) {
        this.dialogManager.showCancelableDialog(listener, cancel);
    }

    @Override
    public void showNotification(NotificationData nd) {
        // Display is handed to NotificationHelper with the context and this view.
        NotificationHelper.show(getContext(), this, nd);
    }

    @Override
    public void showLayerOption(LayerOption theme) {
        this.dialogManager.showLayerOption(theme, this);
    }

    @Override
    public void showHintText(CharSequence text) {
        // The text is replaced before the controller shows it with an argument of 5000, twice the
        // 2500 used for status messages.
        this.hintText.setText(text);
        this.hintTextController.show(5000);
    }

    @Override
    public void hideHintText() {
        this.hintTextController.hide(true);
    }

    @Override
    public void showStatusMessage(boolean enabled) {
        if (enabled) {
            // Only two fixed messages exist, chosen by enabled; either one is shown with the
            // shorter 2500 argument.
            this.statusMessageText.setText(2131558524);
        } else {
            this.statusMessageText.setText(2131558525);
        }
        this.statusMessageController.show(2500);
    }

    @Override
    public void hideStatusMessage() {
        this.statusMessageController.hide(true);
    }

    @Override
    public void showBackToMyLocationButton() {
        // Show and hide calls pass 0 where hideMapButtons also passes 0 when animate is false.
        ViewUtils.showView(this.backToMyLocationButton, 0);
    }

    @Override
    public void hideBackToMyLocationButton() {
        ViewUtils.hideView(this.backToMyLocationButton, 0);
    }

    @Override
    public void showAlternateRouteButton(boolean enabled) {
        // The button is shown even when disabled; enabled only decides whether it responds to
        // taps.
        this.alternateRouteButton.setEnabled(enabled);
        ViewUtils.showView(this.alternateRouteButton, 0);
    }

    @Override
    public void hideAlternateRouteButton() {
        ViewUtils.hideView(this.alternateRouteButton, 0);
    }

    @Override
    public void setAlternateRouteButtonPressed(boolean pressed) {
        // View.post lets this be called from any thread; the pressed state is applied on a later
        // pass of the UI loop.
        this.alternateRouteButton.post(new PressedStateRunnable(this, pressed));
    }

    @Override
    public void showRouteOptionsButton(boolean enabled) {
        this.routeOptionsButton.setEnabled(enabled);
        ViewUtils.showView(this.routeOptionsButton, 0);
    }

    @Override
    public void hideRouteOptionsButton() {
        ViewUtils.hideView(this.routeOptionsButton, 0);
    }

    @Override
    public void showTrafficRerouteControls() {
        // Unlike the other button shows, this one passes the same animation resource that
        // panelShowAnimation loads, while the hide passes 0.
        ViewUtils.showView(this.trafficRerouteControls, 2131034125);
    }

    @Override
    public void hideTrafficRerouteControls() {
        ViewUtils.hideView(this.trafficRerouteControls, 0);
    }

    @Override
    public void showMuteButton() {
        ViewUtils.showView(this.muteButton, 0);
    }

    @Override
    public void hideMuteButton() {
        ViewUtils.hideView(this.muteButton, 0);
    }

    @Override
    public void showListViewButton() {
        ViewUtils.showView(this.listViewButton, 0);
        // The alternate route button's right margin grows by a dimension while the list button is
        // visible and returns to 0 when it hides, so the two methods must stay paired.
        ViewUtils.setRightMargin(this.alternateRouteButton, getResources().getDimensionPixelSize(2131427373));
    }

    @Override
    public void hideListViewButton() {
        ViewUtils.hideView(this.listViewButton, 0);
        ViewUtils.setRightMargin(this.alternateRouteButton, 0);
    }

    @Override
    public void showStreetViewButton() {
        ViewUtils.showView(this.streetViewButton, 0);
    }

    @Override
    public void hideStreetViewButton() {
        ViewUtils.hideView(this.streetViewButton, 0);
    }

    @Override
    public void showStreetViewLaunchButton() {
        ViewUtils.showView(this.streetViewLaunchButton, 0);
    }

    @Override
    public void hideStreetViewLaunchButton() {
        ViewUtils.hideView(this.streetViewLaunchButton, 0);
    }

    @Override
    public void scrollDirectionsListToTop() {
        // Position 0 at offset 0 puts the first step at the top edge of the list.
        this.directionsList.setSelectionFromTop(0, 0);
    }

    @Override
    public void hideBottomControls() {
        int bottomMargin = 4;
        if (VectorUtils.isCopyrightPaddingNeeded()) {
            int leftPadding = getResources().getDimensionPixelOffset(2131427371);
            this.mapView.setCopyrightPadding(leftPadding, 4);
            bottomMargin = 4 + getResources().getDimensionPixelSize(2131427408);
        }
        // Hiding uses the animation resource that panelHideAnimation loads, and showing uses the
        // one panelShowAnimation loads.
        ViewUtils.hideView(this.bottomControls, 2131034120);
        ViewUtils.setBottomMargin(this.bottomBar, bottomMargin);
    }

    @Override
    public void showBottomControls() {
        int bottomMargin = getResources().getDimensionPixelOffset(2131427367);
        if (VectorUtils.isCopyrightPaddingNeeded()) {
            bottomMargin += 4;
            int leftPadding = getResources().getDimensionPixelOffset(2131427371);
            this.mapView.setCopyrightPadding(leftPadding, bottomMargin);
            bottomMargin += getResources().getDimensionPixelSize(2131427408);
        }
        ViewUtils.showView(this.bottomControls, 2131034125);
        ViewUtils.setBottomMargin(this.bottomBar, bottomMargin);
    }

    @Override
    public void setStatusBarContent(CharSequence content) {
        // The "__route_status" marker selects the route status view instead of plain text.
        if (content == "__route_status") {
            // Either branch leaves exactly one of the two views visible.
            this.statusBarText.setVisibility(8);
            this.routeStatusView.setVisibility(0);
        } else {
            this.routeStatusView.setVisibility(8);
            this.statusBarText.setVisibility(0);
            ViewUtils.setText(this.statusBarText, content);
        }
    }

    @Override
    public void showMapButtons(boolean show, boolean showSecondary, boolean showZoomButtons) {
        // zoomOutEnabled stays true, so zoom out is enabled exactly when the map is not at minimum
        // zoom.
        boolean zoomOutEnabled = true;
        // false is passed for the animation flag, so the top bar buttons appear without it;
        // hideMapButtons passes its own flag through instead.
        this.topBar.setButtonVisibility(show, showSecondary, false);
        if (showZoomButtons) {
            // This call only ever shows the zoom buttons; hiding them is left to hideMapButtons.
            this.zoomInButton.setEnabled(!isAtMaxZoom());
            this.zoomOutButton.setEnabled(isAtMinZoom() ? false : zoomOutEnabled);
            ViewUtils.showView(this.zoomInButton, 0);
            ViewUtils.showView(this.zoomOutButton, 0);
        }
        // The timestamp refreshes on every call. A hide is posted only when none is pending, so
        // the pending runnable is neither replaced nor reposted here.
        this.lastMapButtonsShownTime = SystemClock.uptimeMillis();
        if (this.hideMapButtonsRunnable == null) {
            scheduleHideMapButtons();
        }
    }

    @Override
    public void showTopBarMessage(String message) {
        this.topBar.showMessage(null, message);
    }

    private boolean isAtMaxZoom() {
        // The fractional zoom is floored before the comparison with the max zoom at the viewport
        // target. For example, 16.7 floors to 16, below a max of 17, so zoom in stays enabled,
        // while 17.2 floors to 17 and disables it.
        return FloatMath.floor(this.mapView.getCamera().getZoom()) >= this.mapView.getCamera().getMaxZoom(this.mapView.getViewport().getTarget());
    }

    private boolean isAtMinZoom() {
        // The zoom is rounded up before the comparison with the minimum. For example, 2.3 becomes
        // 3, above a minimum of 2, so zoom out stays enabled, while exactly 2.0 disables it.
        return FloatMath.ceil(this.mapView.getCamera().getZoom()) <= this.mapView.getCamera().getMinZoom();
    }

    private void scheduleHideMapButtons() {
        // Posts the idle hide on this view's queue with a 5000 ms delay, and keeps the reference
        // so that hideMapButtons can cancel it.
        this.hideMapButtonsRunnable = new IdleTimeoutRunnable(this);
        postDelayed(this.hideMapButtonsRunnable, 5000L);
    }

    @Override
    public void hideMapButtons(boolean animate) {
        // The zoom buttons are always hidden, even if showMapButtons never showed them; animate
        // picks an animation resource or 0.
        this.topBar.setButtonVisibility(false, false, animate);
        ViewUtils.hideView(this.zoomOutButton, animate ? 2131034129 : 0);
        ViewUtils.hideView(this.zoomInButton, !animate ? 0 : 2131034129);
        // Cancelling and nulling the runnable lets the next showMapButtons schedule a fresh one.
        if (this.hideMapButtonsRunnable != null) {
            removeCallbacks(this.hideMapButtonsRunnable);
            this.hideMapButtonsRunnable = null;
        }
    }

    @Override
    public void showRouteSummary(RouteSummaryData summary) {
        // Route summary and route choices share one right container margin. Navigation step,
        // status and arrival use the map container's top margin dimension, and location uses a
        // third.
        this.topBar.showRouteSummary(summary);
        showTopBar(getResources().getDimensionPixelOffset(2131427340));
    }

    @Override
    public void showRouteChoices(RoadGraph leg, RoadGraph[] remaining) {
        this.topBar.showRouteChoices(leg, remaining);
        showTopBar(getResources().getDimensionPixelOffset(2131427340));
    }

    @Override
    public void showNavigationStep(RouteSummaryData summary, RouteStep nextStep, boolean offRoute, boolean reroutingSoon) {
        // Rerouting is not flagged while the route summary popup is visible; otherwise
        // reroutingSoon passes through.
        boolean rerouting = this.routeSummaryController.isVisible() ? false : reroutingSoon;
        this.topBar.showNavigationStep(summary, nextStep, offRoute, rerouting);
        showTopBar(getResources().getDimensionPixelOffset(2131427339));
        updateCompassMargins();
    }

    @Override
    public void showStatus(String text, boolean startsRerouting) {
        this.topBar.showStatus(text, startsRerouting);
        showTopBar(getResources().getDimensionPixelOffset(2131427339));
        updateCompassMargins();
    }

    @Override
    public void showArrival(boolean arrivedAtDestination, String dest, String status) {
        this.topBar.showArrival(arrivedAtDestination, dest, status);
        showTopBar(getResources().getDimensionPixelOffset(2131427339));
        updateCompassMargins();
    }

    @Override
    public void showLocation(String locationText) {
        this.topBar.showLocation(locationText);
        showTopBar(getResources().getDimensionPixelOffset(2131427342));
        updateCompassMargins();
    }

    @Override
    public void showSearchBar() {
        // The search bar and the top bar are exclusive here: the top bar is hidden with its shadow
        // and cleared before the search bar appears.
        if (this.topBar.getVisibility() == 0) {
            this.topBar.setVisibility(8);
            this.topBarShadow.setVisibility(8);
            this.topBar.clear();
        }
        // Built on first use; initSearchBar attaches any listeners that were stored before this
        // point.
        if (this.searchBar == null) {
            initSearchBar();
        }
        if (this.searchBar.getVisibility() != 0) {
            this.searchBar.setVisibility(0);
        }
        int searchBarHeight = getResources().getDimensionPixelOffset(2131427341);
        // In portrait the map container moves below the search bar. In landscape it keeps a zero
        // top margin, and updateCompassMargins pushes the compass down instead. The right
        // container moves down in both orientations.
        if (this.orientation != 2) {
            ViewUtils.setTopMargin(this.mapContainer, searchBarHeight);
        } else {
            ViewUtils.setTopMargin(this.mapContainer, 0);
        }
        ViewUtils.setTopMargin(this.rightContainer, searchBarHeight);
        updateCompassMargins();
    }

    private void initSearchBar() {
        // A separate child is revealed first, then the bar and its buttons are looked up. The
        // voice container may be absent and is null-checked; the buttons are not.
        findViewById(2131755267).setVisibility(0);
        this.searchBar = (ViewGroup) findViewById(2131755244);
        View voiceSearchContainer = this.searchBar.findViewById(2131755246);
        this.voiceSearchButton = this.searchBar.findViewById(2131755247);
        this.layersButton = this.searchBar.findViewById(2131755248);
        this.destinationButton = this.searchBar.findViewById(2131755245);
        // Voice search appears only when a speech recognizer is available; otherwise it is hidden
        // together with its container.
        if (DalroRioApplication.hasSpeechRecognizer(getContext())) {
            if (voiceSearchContainer != null) {
                voiceSearchContainer.setVisibility(0);
            }
            this.voiceSearchButton.setVisibility(0);
        } else {
            if (voiceSearchContainer != null) {
                voiceSearchContainer.setVisibility(8);
            }
            this.voiceSearchButton.setVisibility(8);
        }
        // Attaches the listeners stored by the setters. A listener still null leaves its button
        // with no click listener.
        this.voiceSearchButton.setOnClickListener(this.voiceSearchButtonListener);
        this.layersButton.setOnClickListener(this.layersButtonListener);
        this.destinationButton.setOnClickListener(this.destinationButtonListener);
    }

    private void showTopBar(int rightContainerMargin) {
        // Reverses showSearchBar: it hides the search bar without clearing it and shows the top
        // bar and shadow if they were hidden. The map container always gets the same top margin
        // here; only the right container margin depends on the caller.
        if (this.searchBar != null && this.searchBar.getVisibility() == 0) {
            this.searchBar.setVisibility(8);
        }
        if (this.topBar.getVisibility() != 0) {
            this.topBar.setVisibility(0);
            this.topBarShadow.setVisibility(0);
        }
        ViewUtils.setTopMargin(this.mapContainer, getResources().getDimensionPixelOffset(2131427339));
        ViewUtils.setTopMargin(this.rightContainer, rightContainerMargin);
        updateCompassMargins();
    }

    @Override
    public void setTopOverlayText(CharSequence text) {
        // Null and empty text both hide the overlay rather than showing an empty view.
        if (text != null && text.length() != 0) {
            ViewUtils.setText(this.topOverlayText, text);
            this.topOverlayText.setVisibility(0);
        } else {
            this.topOverlayText.setVisibility(8);
        }
    }

    private void updateCompassMargins() {
        Resources resources = getResources();
        int leftMargin;
        int topMargin;
        // Two fixed margin pairs apply, one for an expanded top bar and one for a collapsed one.
        if (this.topBar.isExpanded()) {
            leftMargin = resources.getDimensionPixelOffset(2131427347);
            topMargin = resources.getDimensionPixelOffset(2131427348);
        } else {
            leftMargin = resources.getDimensionPixelOffset(2131427349);
            topMargin = resources.getDimensionPixelOffset(2131427350);
        }
        // The extra offset applies only in landscape with the search bar up, because that is when
        // showSearchBar leaves the map container unshifted. For example, a top margin of 10 with a
        // bar height of 48 becomes 58.
        if (this.searchBar != null && this.searchBar.getVisibility() == 0 && this.orientation == 2) {
            topMargin += getResources().getDimensionPixelOffset(2131427341);
        }
        // This runs from showTopBar and showSearchBar too, so a map view not yet set is skipped
        // rather than dereferenced.
        if (this.mapView != null) {
            this.mapView.setCompassMargins(leftMargin, topMargin);
        }
    }

    private View getViewForMode(int mode) {
        View view = null;
        // Modes 1, 3 and 4 share the map view, 2 is the directions list and 5 the navigation
        // image. Any other value, including the initial -1, gives null.
        switch (mode) {
            case 1:
            case 3:
            case 4:
                view = this.mapView;
                break;
            case 2:
                view = this.directionsList;
                break;
            case 5:
                view = this.navigationImageView;
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public void setViewMode(int viewMode) {
        // A call with the current mode does nothing. Switching between two map modes, such as 3 to
        // 4, changes no visibility but still forwards the new mode to the map view below.
        if (viewMode != this.viewMode) {
            View oldView = getViewForMode(this.viewMode);
            View newView = getViewForMode(viewMode);
            if (newView != oldView) {
                // Branch order decides the animation: entering or leaving the list (2) takes
                // precedence over entering or leaving the image view (5). So 2 to 5 hides the list
                // and shows the image with the generic show animation, and other changes swap
                // visibility without animation.
                if (viewMode == 2) {
                    if (oldView != null) {
                        ViewUtils.hideView(oldView, 2131034120);
                    }
                    ViewUtils.showView(this.directionsList, 2131034119);
                } else if (this.viewMode == 2) {
                    ViewUtils.hideView(this.directionsList, 2131034126);
                    if (newView != null) {
                        ViewUtils.showView(newView, 2131034125);
                    }
                } else if (viewMode == 5) {
                    // Entering the image view leaves the map view visible underneath; only an old
                    // view other than the map is set GONE.
                    if (oldView != this.mapView && oldView != null) {
                        oldView.setVisibility(8);
                    }
                    ViewUtils.showView(newView, 2131034128);
                } else if (this.viewMode == 5) {
                    // Leaving the image view makes the new view visible at once and animates the
                    // image away. The new mode must be one that getViewForMode maps to a view.
                    newView.setVisibility(0);
                    if (oldView != null) {
                        ViewUtils.hideView(oldView, 2131034129);
                    }
                } else {
                    if (newView != null) {
                        newView.setVisibility(0);
                    }
                    if (oldView != null) {
                        oldView.setVisibility(8);
                    }
                }
            }
            // Only map modes reach the map view, and it receives its mode after the visibility
            // change.
            if (newView == this.mapView && this.mapView != null) {
                this.mapView.setViewMode(viewMode);
            }
            // The mode is recorded even when the old and new modes share a view.
            this.viewMode = viewMode;
        }
    }

    @Override
    public void setTimeRemaining(int timeOfArrival, boolean hasError, int remainingSeconds, boolean useTimeOfArrival) {
        // There are four cases. A non-negative time shows an arrival clock time or a duration. A
        // negative time without error shows one of two messages, picked by whether
        // remainingSeconds is 0. An error in landscape blanks the text and leaves the traffic
        // button visible but unclickable, and in portrait it hides the button.
        if (timeOfArrival >= 0) {
            this.trafficButton.setVisibility(0);
            this.trafficButton.setClickable(true);
            this.timeRemainingText.setVisibility(0);
            // timeOfArrival is in seconds. With useTimeOfArrival, 600 becomes the wall-clock time
            // ten minutes from now; otherwise it is formatted as a 600-second duration.
            CharSequence time = useTimeOfArrival ? this.displayFormatter.formatTimeOfDay(System.currentTimeMillis() + timeOfArrival * 1000) : this.displayFormatter.formatDuration(timeOfArrival, false);
            ViewUtils.setText(this.timeRemainingText, time);
        } else if (!hasError) {
            this.trafficButton.setVisibility(0);
            this.trafficButton.setClickable(true);
            this.timeRemainingText.setVisibility(0);
            SpannableStringBuilder message;
            if (remainingSeconds == 0) {
                message = new SpannableStringBuilder(getContext().getString(2131558463));
            } else {
                message = new SpannableStringBuilder(getContext().getString(2131558464));
            }
            // The span covers the whole message at 60 percent of the normal text size.
            message.setSpan(new RelativeSizeSpan(0.6f), 0, message.length(), 33);
            ViewUtils.setText(this.timeRemainingText, message);
        } else if (this.orientation == 2) {
            ViewUtils.setText(this.timeRemainingText, "");
            this.trafficButton.setClickable(false);
        } else {
            this.trafficButton.setVisibility(8);
        }
    }

    @Override
    public void setCurrentRoadName(Location location) {
        // The location must be a GmmLocation, or the cast fails. A null location, an off-road fix,
        // a missing road or a road with no names each end by clearing the label.
        if (location != null) {
            this.currentRoadLocation = location;
            GmmLocation myLocation = (GmmLocation) location;
            RoadSegment road = myLocation.getRoute();
            if (myLocation.isOnRoad() && road != null && road.getNameCount() > 0) {
                Drawable iconDrawable = null;
                if (road.hasIcon(0)) {
                    // The image loader is asked for the road's first icon, with a RoadNameListener
                    // for this location. The icon is used only when the result already reports
                    // state 2; otherwise the formatted name is shown without it.
                    ImageResult result = ImageLoader.getInstance().load(road.getIconKey(0), new RoadNameListener(this, location));
                    if (result.getState() == 2) {
                        iconDrawable = result.getDrawable();
                    }
                }
                if (iconDrawable != null) {
                    SpannableStringBuilder str = new SpannableStringBuilder(road.getName(0));
                    // The icon span covers the raw first name, not formatRoadName's output, and a
                    // newline is appended after it.
                    str.setSpan(new DrawableSpan(iconDrawable, 1.0f), 0, str.length(), 33);
                    str.append("\n");
                    ViewUtils.setText(this.roadNameLabel, str);
                    return;
                }
                ViewUtils.setText(this.roadNameLabel, this.displayFormatter.formatRoadName(road.getName(0)));
                return;
            }
        }
        ViewUtils.setText(this.roadNameLabel, "");
    }

    @Override
    public void setMapRoutes(RoadGraph curRoadGraph, RoadGraph[] altRoadGraphs) {
        this.mapView.setRoutes(curRoadGraph, altRoadGraphs);
    }

    @Override
    public void clearRouteOverlays(boolean clear) {
        this.mapView.clearRouteOverlays(clear);
    }

    @Override
    public void setTrafficMode(int trafficMode) {
        this.mapView.setTrafficMode(trafficMode);
    }

    @Override
    public void showRouteSummaryPopup(RouteSummaryData summary) {
        // The popup takes the route from the summary and is shown with an argument of 10000;
        // hideRouteSummaryPopup passes false to hide.
        this.routeSummaryView.setRoute(summary.getRoute());
        this.routeSummaryController.show(10000);
    }

    @Override
    public void hideRouteSummaryPopup() {
        this.routeSummaryController.hide(false);
    }

    @Override
    public void showOverlayItem(VectorOverlayItem item) {
        this.mapView.addMarker(item);
    }

    @Override
    public void stopLoading() {
        this.mapView.stopLoading();
    }

    @Override
    public void setNavigationImageStep(RouteStep step) {
        this.navigationImageView.setStep(step);
    }

    @Override
    public void showRoute(RoadGraph routeLeg) {
        this.mapView.updateLabelFeatures(routeLeg);
    }

    @Override
    public void resetMapView() {
        this.mapView.resetCompassOverlay();
    }

    @Override
    public void setMapViewVisibility(int visibility) {
        this.mapView.setVisibility(visibility);
    }

    @Override
    public void setBaseMapOverlays(DrawMode overlays, boolean overlaysEnabled) {
        this.mapView.setBaseMapOverlays(overlays, overlaysEnabled);
    }

    @Override
    public void setDoubleTapZoomsAboutCenter(boolean doubleTapZoomsAboutCenter) {
        this.mapView.setDoubleTapZoomsAboutCenter(doubleTapZoomsAboutCenter);
    }

    @Override
    public void showToast(String text) {
        // Delegates with duration 0.
        showToastWithDuration(text, 0);
    }

    @Override
    public void showToastWithDuration(String text, int duration) {
        // Posting lets toasts be requested from any thread; ToastRunnable runs later on the UI
        // thread.
        post(new ToastRunnable(this, text, duration));
    }

    @Override
    public void setLocationAvailable(boolean locationAvailable) {
        this.mapView.refreshMyLocation(locationAvailable);
    }

    @Override
    public void setMyLocation(Location location, boolean locationChanged) {
        // The location is cast to GmmLocation, so callers must pass that type.
        this.mapView.setMyLocation((GmmLocation) location, locationChanged);
    }

    public void setRawLocation(Location location) {
        this.mapView.setRawLocation(location);
    }

    @Override
    public boolean writeScreenshot(OutputStream stream) {
        int width = getWidth();
        int height = getHeight();
        boolean written;
        // With no size yet, for example before the first layout, nothing is written and false is
        // returned.
        if (width != 0 && height != 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The widget hierarchy is drawn into an ARGB_8888 bitmap first. captureBitmap may
            // return null, and then the PNG holds only what draw produced.
            draw(canvas);
            Bitmap mapBitmap = this.mapView.captureBitmap();
            if (mapBitmap != null) {
                // The map bitmap is upside down and in BGR order; flip it below the top bar and swap channels.
                Matrix matrix = new Matrix();
                float mapWidth = mapBitmap.getWidth();
                float mapHeight = mapBitmap.getHeight();
                float topBarHeight = this.topBar.getHeight();
                // Corners map as point pairs: (0, 0) goes to (0, mapHeight + topBarHeight) and (0,
                // mapHeight) to (0, topBarHeight). So with a 400-pixel map and an 80-pixel top
                // bar, map row 0 lands at y 480 and row 400 at y 80.
                matrix.setPolyToPoly(new float[]{0.0f, 0.0f, 0.0f, mapHeight, mapWidth, 0.0f, mapWidth, mapHeight}, 0,
                        new float[]{0.0f, mapHeight + topBarHeight, 0.0f, topBarHeight, mapWidth, mapHeight + topBarHeight, mapWidth, topBarHeight}, 0, 4);
                // Rows give output red, green, blue and alpha. Red takes the input blue, green
                // keeps green, blue takes the input red, and alpha is kept.
                ColorMatrix colorMatrix = new ColorMatrix(new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
                        0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                Paint paint = new Paint();
                // DST_ATOP keeps the drawn widget pixels where they are opaque and lets the map
                // show through transparent ones inside the map's area.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                canvas.drawBitmap(mapBitmap, matrix, paint);
            }
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            written = true;
        } else {
            written = false;
        }
        return written;
    }

    @Override
    public void setMuted(boolean muted, boolean animate) {
        // The menu item is looked up in the menu panel on each call and cast. It and the mute
        // button always show the same icon for the muted state.
        NavigationMenuItem item = (NavigationMenuItem) this.menuPanel.findViewById(2131755290);
        if (muted) {
            this.muteButton.setImageResource(2130837780);
            item.setIcon(2130837780);
            item.setText(getContext().getString(2131558522));
        } else {
            this.muteButton.setImageResource(2130837784);
            item.setIcon(2130837784);
            item.setText(getContext().getString(2131558523));
        }
    }

    @Override
    public void setTrafficStatusIcon(int trafficLevel, int state, boolean hasTraffic) {
        // States 2 and 3 take priority over traffic data, and with no traffic data one icon is
        // shown whatever the level. Levels 1 and 2 share an icon, and a level outside 1 to 5 gets
        // the default.
        if (state == 2) {
            this.trafficStatusIcon.setImageResource(2130837823);
        } else if (state == 3) {
            this.trafficStatusIcon.setImageResource(2130838202);
        } else if (!hasTraffic) {
            this.trafficStatusIcon.setImageResource(2130837764);
        } else {
            switch (trafficLevel) {
                case 1:
                case 2:
                    this.trafficStatusIcon.setImageResource(2130838574);
                    break;
                case 3:
                    this.trafficStatusIcon.setImageResource(2130838575);
                    break;
                case 4:
                    this.trafficStatusIcon.setImageResource(2130838573);
                    break;
                case 5:
                    this.trafficStatusIcon.setImageResource(2130838572);
                    break;
                default:
                    this.trafficStatusIcon.setImageResource(2130838571);
                    break;
            }
        }
    }

    public void setLoadingDialogListeners(DialogInterface.OnCancelListener listener) {
        // Forwarded to the dialog manager, so setDialogManager must have run.
        this.dialogManager.setLoadingDialogListener(listener);
    }

    public void setMapGestureListener(VectorGestureCallbacks listener) {
        this.mapView.setOnMapGestureListener(listener);
    }

    public void setNavigationImageViewClickListener(View.OnClickListener listener) {
        this.navigationImageView.setOnClickListener(listener);
    }

    public void setListItemClickListener(AdapterView.OnItemClickListener listener) {
        this.directionsList.setOnItemClickListener(listener);
    }

    public void setCompassTapListener(OverlayTapListener listener) {
        this.mapView.setCompassTapListener(listener);
    }

    public void setMarkerTapListener(LayerItemListener listener) {
        this.mapView.setMarkerTapListener(listener);
    }

    public void setLabelTapListener(LayerItemListener listener) {
        this.mapView.setLabelTapListener(listener);
    }

    public void setBubbleTapListener(BubbleTapListener listener) {
        this.mapView.setBubbleTapListener(listener);
    }

    public void setMapViewKeyListener(View.OnKeyListener listener) {
        this.mapView.setOnKeyListener(listener);
    }

    public void setBackToMyLocationButtonClickListener(View.OnClickListener listener) {
        this.backToMyLocationButton.setOnClickListener(listener);
    }

    public void setStreetViewButtonClickListener(View.OnClickListener listener) {
        this.streetViewButton.setOnClickListener(listener);
    }

    public void setStreetViewLaunchButtonClickListener(View.OnClickListener listener) {
        this.streetViewLaunchButton.setOnClickListener(listener);
    }

    public void setMuteButtonClickListener(View.OnClickListener listener) {
        this.muteButton.setOnClickListener(listener);
    }

    public void setZoomButtonClickListeners(View.OnClickListener zoomOutListener, View.OnClickListener zoomInListener) {
        this.zoomOutButton.setOnClickListener(zoomOutListener);
        this.zoomInButton.setOnClickListener(zoomInListener);
    }

    public void setAlternateRouteButtonClickListener(View.OnClickListener listener) {
        this.alternateRouteButton.setOnClickListener(listener);
    }

    public void setAlternateRouteButtonTouchListener(View.OnTouchListener listener) {
        this.alternateRouteButton.setOnTouchListener(listener);
    }

    public void setRouteOptionsButtonClickListener(View.OnClickListener listener) {
        this.routeOptionsButton.setOnClickListener(listener);
    }

    public void setTopBarClickListeners(View.OnClickListener listener, View.OnClickListener primaryListener,
            View.OnClickListener secondaryListener, WidgetListener widgetListener) {
        // The whole top bar, its two buttons and its widget view each get their own listener.
        this.topBar.setOnClickListener(listener);
        this.topBar.getPrimaryButton().setOnClickListener(primaryListener);
        this.topBar.getSecondaryButton().setOnClickListener(secondaryListener);
        this.topBar.getWidgetView().setListener(widgetListener);
    }

    public void setListViewButtonClickListener(View.OnClickListener listener) {
        this.listViewButton.setOnClickListener(listener);
    }

    public void setTrafficButtonClickListener(View.OnClickListener listener) {
        this.trafficButton.setOnClickListener(listener);
    }

    public void setRerouteToDestinationButtonListener(View.OnClickListener listener) {
        this.topBar.getRerouteToDestinationButton().setOnClickListener(listener);
    }

    public void setFoundDestinationButtonListener(View.OnClickListener listener) {
        this.topBar.getFoundDestinationButton().setOnClickListener(listener);
    }

    public void setDestinationInfoButtonListener(View.OnClickListener listener) {
        this.topBar.getDestinationInfoButton().setOnClickListener(listener);
    }

    public void setExitButtonListener(View.OnClickListener exitButtonListener) {
        this.topBar.getExitButton().setOnClickListener(exitButtonListener);
        // Also kept in the public exitButtonListener field.
        this.exitButtonListener = exitButtonListener;
    }

    public void setCloseActivityListener(View.OnClickListener closeActivityListener) {
        this.closeActivityListener = closeActivityListener;
    }

    public void setDestinationButtonListener(View.OnClickListener listener) {
        this.destinationButtonListener = listener;
        // Stored for initSearchBar and applied at once if the button already exists, so this may
        // be called before or after the search bar is first shown.
        if (this.destinationButton != null) {
            this.destinationButton.setOnClickListener(listener);
        }
    }

    public void setVoiceSearchButtonListener(View.OnClickListener voiceSearchButtonListener) {
        this.voiceSearchButtonListener = voiceSearchButtonListener;
        if (this.voiceSearchButton != null) {
            this.voiceSearchButton.setOnClickListener(voiceSearchButtonListener);
        }
    }

    public void setLayersButtonListener(View.OnClickListener layersButtonListener) {
        this.layersButtonListener = layersButtonListener;
        if (this.layersButton != null) {
            this.layersButton.setOnClickListener(layersButtonListener);
        }
    }

    public void setSpeechInstallButtonListener(DialogInterface.OnClickListener speechInstallButtonListener) {
        this.speechInstallButtonListener = speechInstallButtonListener;
    }

    public void setDialogManager(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    public void setRouteOverviewButtonListener(View.OnClickListener listener) {
        this.routeSummaryView.setRouteOverviewButtonListener(listener);
    }

    public void setRouteAroundTrafficConfirmButtonListener(View.OnClickListener listener) {
        this.confirmRerouteButton.setOnClickListener(listener);
    }

    public void setRouteAroundTrafficCancelButtonListener(View.OnClickListener listener) {
        this.cancelRerouteButton.setOnClickListener(listener);
    }

    @Override
    public void addMapOverlay(ShowPlaceholderRunnable overlay) {
        this.mapView.addOverlay(overlay);
    }

    @Override
    public void removeMapOverlay(ShowPlaceholderRunnable overlay) {
        this.mapView.removeOverlay(overlay);
    }

    public void setOnInterceptTouchListener(View.OnTouchListener interceptTouchListener) {
        this.interceptTouchListener = interceptTouchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every intercepted touch, claimed or not, is first reported to the power manager as user
        // activity.
        NavigationPowerManager.noteActivity("User interaction");
        // If the listener returns true, this layout takes the gesture from its children; with no
        // listener, the children always receive it.
        return this.interceptTouchListener != null ? this.interceptTouchListener.onTouch(this, event) : false;
    }
}
