/*
 * Shows one friend's location as a map layer and its place page, once two parallel loads have
 * finished. One is a RouteLoader whose result is an Image; the other is a reverse-geocoding friend
 * request queued on TaskDispatcher. onRouteLoaded clears loadingRoute, and onResponse or onError
 * clears ready; each then calls maybeRefresh, which shows or refreshes the page only when both
 * flags are false. Results go into addresses, summaryLines, mapUrl and a replacement data source,
 * which PlaceContextBubble and PlaceDialog read back through the getters. handleAction turns page
 * actions into map-context calls such as launching directions, opening pages or saving the item.
 */
package app.ui.controls;

import com.google.googlenav.Addresses;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.LayerItem;
import com.google.googlenav.ListDataSource;
import com.google.googlenav.AsyncTasks.BaseRequest;
import com.google.googlenav.AsyncTasks.TaskDispatcher;
import com.google.googlenav.android.Features;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.friend.RequestBuilder;
import com.google.googlenav.friend.ResponseListener;
import com.google.googlenav.ui.DrawContext;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.RecordParser;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.TimeFormat;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.view.TouchEvent;
import com.google.googlenav.ui.view.android.PlaceDialog;
import com.google.googlenav.ui.wizard.BackState;

import directions.DirectionsRequest;
import geo.LatLng;
import app.map.view.MapController;
import map.Projection;
import graphics.Image;
import event.WizardEvent;
import eventlog.Logger;
import render.DefaultRenderer;
import render.Renderer;
import route.RouteLoadListener;
import route.RouteLoader;
import route.RouteSession;
import app.items.ItemDetails;
import com.google.googlenav.android.Tracker;
import text.StringFormat;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class FriendPlacePage extends BaseLayerScreen implements RouteLoadListener,
        ResponseListener {
    /**
     * When set, onShow shows the layer and then closes it straight away.
     */
    private boolean autoShow;
    private boolean embedded;
    private boolean expanded;
    private boolean showPhoto;
    /**
     * Two entries, primary then secondary name, taken from the friend response. Null until a
     * response arrives and again after an error.
     */
    private String[] addresses;
    private String[] summaryLines;
    /**
     * True from startRouteLoad until the matching onRouteLoaded. While it is true, traffic and
     * photo stay off and maybeRefresh waits.
     */
    private boolean loadingRoute;
    /**
     * Field 10 of the friend response. It is also the key under which the page's item is stored
     * and looked up in the stars store.
     */
    private String mapUrl;
    /**
     * Guards only the show-or-refresh check in maybeRefresh, which both the request callbacks and
     * the route callback reach.
     */
    private final Object stateLock;
    /**
     * True while the friend request is pending: startRouteLoad sets it and onResponse or onError
     * clears it. Meanwhile the bubble shows a placeholder title.
     */
    private boolean ready;
    /**
     * Starts true when non-empty summary lines are passed in, and becomes true later once
     * applyWaypoints builds them.
     */
    private boolean hasSummaryFlag;
    private boolean trafficEnabled;
    /**
     * The current friend request. onResponse ignores replies while it is null, and onError sets it
     * back to null.
     */
    private BaseRequest friendTask;
    private RouteLoader routeLoader;
    private ProtoBuf pageData;

    public FriendPlacePage(UiController uiController, Projection mapRegion,
            MapController mapController, LayerOwner screenNavigator, FriendDataSource dataSource,
            boolean autoShow, String[] summaryLines, boolean embedded, ProtoBuf pageData) {
        super(uiController, mapRegion, mapController, screenNavigator, dataSource);
        this.stateLock = new Object();
        this.autoShow = autoShow;
        this.summaryLines = summaryLines;
        this.embedded = embedded;
        this.pageData = pageData;
        // A null or zero-length array counts as no summary.
        this.hasSummaryFlag = summaryLines != null && summaryLines.length > 0;
        this.viewFactory = new PlaceViewFactory(this);
    }

    @Override
    protected void setModel(FriendDataSource dataSource) {
        this.dataSource = dataSource;
        // State is reset before any new load, so addresses, loader and request left from the
        // previous model are not reused.
        resetRoute();
        // Embedded pages load nothing here; refreshRoute starts their load later.
        if (!isEmbedded()) {
            startRouteLoad();
        }
        if (isActive()) {
            showPage();
        }
    }

    private void resetRoute() {
        setMode((byte) 1);
        this.addresses = null;
        this.trafficEnabled = false;
        this.friendTask = null;
        this.routeLoader = null;
        // The photo is allowed only for pages without summary lines.
        this.showPhoto = !this.hasSummaryFlag;
    }

    @Override
    public void refreshView() {
        if (getShownPage() != null && isShowing() && hasContent()) {
            if (this.state == 5) {
                this.state = 0;
            }
            setVisible(true);
            ((PlaceDialog) getShownPage()).refresh();
        }
    }

    @Override
    protected void onPause() {
    }

    @Override
    protected boolean handleEvent(WizardEvent event) {
        boolean handled = false;
        // Only the type 7 branch reports the event as handled; type 8 closes the layer but still
        // returns false.
        if (event.getType() == 8 && isVisibleNow()) {
            this.mapContext.close(this);
        } else if (!isBusy() && event.getType() == 7 && isVisibleNow()) {
            refreshRoute();
            handled = true;
        }
        return handled;
    }

    @Override
    public int getOffsetX(LayerItem event) {
        return 0;
    }

    @Override
    public int getOffsetY(LayerItem event) {
        // Embedded pages shift up by a quarter of the map width; for example, a width of 480 gives
        // -120.
        return this.embedded ? (-MapContext.getInstance().getWidth()) / 4 : 0;
    }

    @Override
    protected void drawOnScreen(DrawContext drawContext) {
    }

    @Override
    public void drawOverlay(DrawContext drawContext) {
    }

    public LatLng getLocation() {
        return getFriendRecord().getLocation();
    }

    private FriendRecord getFirstPlace() {
        List list = getFriendRecord().getPlaces();
        // Null when the record has no places list or the list is empty.
        return (list == null || list.size() <= 0) ? null : (FriendRecord) list.get(0);
    }

    @Override
    public void addCandidates(Vector candidates, LatLng location, int radius) {
    }

    @Override
    protected Renderer createRenderer() {
        return new DefaultRenderer(this);
    }

    @Override
    protected void onReset() {
    }

    @Override
    public int getLayerType() {
        return 13;
    }

    @Override
    protected boolean allowsSelection() {
        return false;
    }

    @Override
    protected boolean allowsDrag() {
        return false;
    }

    @Override
    public boolean shouldShowTraffic(FriendRecord record) {
        // Traffic stays off while the route is still loading, whatever the last loader reported.
        return this.loadingRoute ? false : this.trafficEnabled;
    }

    @Override
    public boolean isNavigable() {
        return false;
    }

    public boolean isReady() {
        return this.ready;
    }

    public String[] getAddresses() {
        return this.addresses;
    }

    public String[] getSummaryLines() {
        return this.summaryLines;
    }

    protected boolean hasSummary() {
        return this.hasSummaryFlag;
    }

    public Image getRouteData() {
        return this.routeLoader.getRoute();
    }

    public boolean hasPhoto() {
        // All three must hold: photo allowed, route finished loading, and the loader holds a
        // route.
        return this.showPhoto && !this.loadingRoute && this.routeLoader.hasRoute();
    }

    @Override
    public boolean onShow() {
        // With autoShow the layer is shown and closed at once. The method reports true either way.
        if (this.autoShow) {
            super.onShow();
            this.mapContext.close(this);
        }
        return true;
    }

    @Override
    public boolean handleAction(int actionId, int actionType, Object param) {
        boolean handled;

        switch (actionId) {
            case 4:
                Calendar instance = Calendar.getInstance();
                // Uses both address entries when they are set. Embedded
                // pages get a title with the current date and time.
                this.mapContext.showFriend(
                        new FriendRecord(getLocation(), this.embedded ? StringFormat.format(
                                Strings.getString(1330),
                                new String[] { TimeFormat.formatDate(instance),
                                        TimeFormat.formatTime(instance) })
                                : null, this.addresses == null ? null : this.addresses[0],
                                this.addresses == null ? null : this.addresses[1], null, (byte) 0), 0);
                handled = true;
                break;
            case 15:
                handled = false;
                break;
            case 600:
                if (Features.isTrackingEnabled()) {
                    Tracker.instance.track();
                }
                close();
                this.mapContext.openPlace(getLocation());
                RouteSession.clear();
                handled = true;
                break;
            case 602:
                close();
                this.mapContext.openWebPage(null, "9", getSession().getUrl().toString(), true);
                handled = true;
                break;
            // A non-embedded page pushes a BackState carrying the current data source, then
            // launches directions. It uses both addresses when they are known and only the
            // location otherwise. An embedded page builds the request from the location and first
            // place alone.
            case 603: {
                switchToView(7, null);
                if (!this.embedded) {
                    this.mapContext.getWizardManager().push(
                            new BackState(24, this.dataSource));
                    this.mapContext.launchRoute(null, this.addresses == null ? DirectionsRequest
                            .createFor(getLocation(), getFirstPlace()) : DirectionsRequest
                            .createFor(getLocation(),
                                    Addresses.join(this.addresses[0], this.addresses[1]),
                                    getFirstPlace()), this.mapContext.getMapType());
                    handled = true;
                    break;
                }
                DirectionsRequest routeRequest = DirectionsRequest.createFromPlace(getLocation(),
                        getFirstPlace());
                this.mapContext.launchRoute(routeRequest, null, this.mapContext.getMapType());
                handled = true;
                break;
            }
            case 604:
            case 605:
            case 606: {
                // Maps action 604 to 0, 605 to 2 and 606 to 1.
                int flags = actionId == 605 ? 2 : actionId == 606 ? 1 : 0;
                Logger.log(69, "n", "c");
                close();
                DirectionsRequest routeRequest = this.addresses == null ? DirectionsRequest.createFor(
                        getLocation(), getFirstPlace()) : DirectionsRequest.createFor(getLocation(),
                        null, Addresses.join(this.addresses[0], this.addresses[1]), getFirstPlace());
                this.mapContext.launchRoute(routeRequest, flags, null, "c");
                handled = true;
                break;
            }
            case 1400:
                // The saved item is keyed by mapUrl and labelled with getRouteOrigin. isRouteSaved
                // later looks it up by the same key.
                ItemDetails details = new ItemDetails(this.mapUrl, getRouteOrigin(), null, null,
                        false);
                details.setDetails(getLocation());
                this.mapContext.getStars().addOrUpdateItem(details, null, this.mapContext.getLayerManager(), "p");
                // Refreshes the shown dialog after the stars store has changed.
                refreshView();
                handled = true;
                break;
            case 1500:
                String query = this.addresses != null ? Addresses.join(this.addresses[0],
                        this.addresses[1]) : null;
                this.mapContext.showRouteMap(getLocation(), getFirstPlace(), query, buildMapUrl(),
                        isEmbedded());
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        // Logs only actions that were handled here and are not -1.
        if (!(actionId == -1 || !handled)) {
            Logger.log(16, "c",
                    Logger.formatParams(new String[] { "a=s", "i=" + actionId }));
        }
        // Actions left unhandled fall through to the superclass.
        return !handled ? super.handleAction(actionId, actionType, param) : handled;
    }

    /** A tap on the point's bubble opens the point's page (PlaceViewFactory's PlaceDialog). */
    @Override
    protected void onBubbleShown(com.google.googlenav.ui.view.CardView card) {
        card.setCardListener(new com.google.googlenav.ui.view.BaseTouchListener() {
            @Override
            public boolean onAction(TouchEvent event) {
                showPage(0);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(TouchEvent touchEvent) {
        boolean handled;
        // Only the stored touch target triggers a route refresh; every other touch goes to the
        // superclass.
        if (this.touchTarget == null || touchEvent != this.touchTarget) {
            handled = super.onTouch(touchEvent);
        } else {
            refreshRoute();
            handled = true;
        }
        return handled;
    }

    private void refreshRoute() {
        // Embedded pages reset the map state and start a load if no request is running.
        // Non-embedded pages only call finishLoad.
        if (isEmbedded()) {
            this.mapContext.getMapState().reset();
            if (this.friendTask == null) {
                startRouteLoad();
            }
        }
        finishLoad();
    }

    private void startRouteLoad() {
        TaskDispatcher routeManager = TaskDispatcher.getInstance();
        this.routeLoader = null;
        this.friendTask = null;
        // ready is false while the loader is created and true by the time the request is built. It
        // stays true until onResponse or onError clears it.
        this.ready = false;
        this.loadingRoute = true;
        this.routeLoader = createRouteLoader(this, getLocation());
        // The origin point is passed to the loader only when the photo is allowed.
        if (this.showPhoto) {
            this.routeLoader.setOrigin(MapContext.originX, MapContext.originY);
        }
        this.ready = true;
        this.friendTask = createFriendTask(getLocation());
        if (this.routeLoader != null) {
            // Auto-fetch is turned off before start is called.
            this.routeLoader.setAutoFetch(false);
            this.routeLoader.start();
        }
        if (this.friendTask != null) {
            routeManager.add(this.friendTask);
        }
    }

    @Override
    public void onResponse(ProtoBuf routeProto, List routeList, ProtoBuf messageProto,
            long requestId) {
        String name = null;
        String secondary = null;
        // A reply that arrives while the page is inactive, or after the request was cleared, is
        // dropped.
        if (isActive() && this.friendTask != null) {
            this.ready = false;
            if (routeProto != null) {
                FriendRecord record = RecordParser.parse(routeProto, (byte) 0);
                // getFirstPlace still reads the old data source here, so the previous record's
                // first place carries over when the reply has no places.
                if (record.getPlaces() == null || record.getPlaces().size() == 0) {
                    record.setPlaces(getFirstPlace());
                }
                // Swapping in the new data source keeps the current mode, saved before the swap
                // and restored after it.
                byte previousMode = (byte) getMode();
                this.dataSource = new ListDataSource(record);
                setMode(previousMode);
                invalidate();
                name = record.getPrimaryName();
                secondary = record.getSecondaryName();
            }

            // When both names are empty, a fixed fallback string with an empty second entry is
            // used.
            if (StringFormat.isEmpty(name) && StringFormat.isEmpty(secondary)) {
                this.addresses = new String[] { Strings.getString(1512), "" };
            } else {
                this.addresses = new String[] { name, secondary };
            }
            this.mapUrl = ProtoUtil.getString(routeProto, 10);

            // This runs after addresses is set, because the summary built in applyWaypoints uses
            // addresses[0].
            applyWaypoints(routeList);
            maybeRefresh();
        }
    }

    private void applyWaypoints(List waypoints) {
        if (waypoints != null && waypoints.size() > 0) {
            FriendRecord record = getFriendRecord();
            // Each waypoint proto is parsed into one place on the current record, replacing its
            // places.
            FriendRecord[] records = new FriendRecord[waypoints.size()];
            for (int i = 0; i < waypoints.size(); i++) {
                ProtoBuf waypointProto = (ProtoBuf) waypoints.get(i);
                records[i] = RecordParser.parse(waypointProto, (byte) 0);
            }
            record.setPlaces(records);
            // Non-embedded pages get a two-line summary: the primary address, then a label built
            // from the updated record.
            if (!this.embedded) {
                this.summaryLines = new String[] { this.addresses[0],
                        FriendLabels.buildLabel(record, getMapContext()) };
                this.hasSummaryFlag = true;
            }
        }
    }

    @Override
    public void onError(long requestId) {
        // After an error the page still refreshes once the route is in, now with no addresses.
        this.friendTask = null;
        this.ready = false;
        this.addresses = null;
        maybeRefresh();
    }

    @Override
    public void onRouteLoaded(RouteLoader loader) {
        // Callbacks from a loader other than the current one are ignored, so a superseded load
        // cannot clear loadingRoute.
        if (isActive() && loader != null && loader == this.routeLoader) {
            this.loadingRoute = false;
            this.trafficEnabled = loader.isTrafficEnabled();
            maybeRefresh();
        }
    }

    private void maybeRefresh() {
        synchronized (this.stateLock) {
            // The page is shown only when both the route and the friend request have finished. It
            // shows directly if visible, or refreshes if merely showing.
            if (!(this.loadingRoute || this.ready)) {
                if (isVisibleNow()) {
                    showNow();
                } else if (isShowing()) {
                    refreshView();
                }
            }
        }
    }

    protected BaseRequest createFriendTask(LatLng latLng) {
        return new RequestBuilder().setLatitude(latLng.getLatitude()).setLongitude(
                latLng.getLongitude()).setListener(this).setOffset(0).setExtraProto(this.pageData)
                .setReverseGeocode(true).build();
    }

    protected RouteLoader createRouteLoader(RouteLoadListener listener, LatLng location) {
        return new RouteLoader(listener, location);
    }

    @Override
    public boolean isSelectable() {
        return this.embedded ? false : super.isSelectable();
    }

    @Override
    public boolean supportsPan() {
        return this.embedded ? false : super.supportsPan();
    }

    public boolean isEmbedded() {
        return this.embedded;
    }

    public boolean isExpanded() {
        return this.embedded && this.expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isMapMode() {
        return this.mapContext.getMapState().isMapMode();
    }

    public boolean hasMapUrl() {
        return this.mapUrl != null;
    }

    public boolean isRouteSaved() {
        boolean saved = false;
        if (hasMapUrl()) {
            ItemDetails details = (ItemDetails) this.mapContext.getStars().getStore().getItem(
                    this.mapUrl);
            if (!(details == null || !details.isEnabled())) {
                saved = true;
            }
        }
        return saved;
    }

    private String getRouteOrigin() {
        // Without a primary address the origin is written as decimal degrees; for example,
        // 37500000 and -122250000 give "37.5,-122.25".
        if (this.addresses == null || StringFormat.isEmpty(this.addresses[0])) {
            LatLng location = getLocation();
            return (((float) location.getLatitude()) / 1000000.0f) + ","
                    + (((float) location.getLongitude()) / 1000000.0f);
        }
        return this.addresses[0];
    }

    /**
     * Returns mapUrl unchanged when there are no addresses or it does not parse. Otherwise builds
     * a query URL: addresses with spaces turned into '+', joined by '+', then "@" and the parsed
     * destination, followed by the map centre and spans. For example, {"Main St", "Springfield"}
     * gives q=Main+St+Springfield@….
     */
    String buildMapUrl() {
        LatLng destination = parseMapUrl(this.mapUrl);
        if (this.addresses == null || destination == null) {
            return this.mapUrl;
        }
        StringBuilder fromHopeless = null;
        StringBuilder toHopeless = null;
        if (!StringFormat.isEmpty(this.addresses[0])) {
            fromHopeless = new StringBuilder(this.addresses[0]);
            StringFormat.replace(" ", "+", fromHopeless);
        }
        if (!StringFormat.isEmpty(this.addresses[1])) {
            toHopeless = new StringBuilder(this.addresses[1]);
            StringFormat.replace(" ", "+", toHopeless);
        }
        StringBuilder url = new StringBuilder("http://maps.google.com/");
        url.append("maps?f=q&q=");
        if (fromHopeless != null) {
            url.append(fromHopeless);
        }
        if (toHopeless != null) {
            if (fromHopeless != null) {
                url.append("+");
            }
            url.append(toHopeless);
        }
        url.append("@").append(destination.toString()).append("&sll=").append(
                this.mapView.getCenter().toString()).append("&sspn=").append(
                StringFormat.format(this.mapView.getSpanX())).append(",").append(
                StringFormat.format(this.mapView.getSpanY()));
        return url.toString();
    }

    private static LatLng parseMapUrl(String str) {
        // Only URLs starting with this fixed query prefix are parsed; anything else returns null.
        if (str == null || !str.startsWith("http://maps.google.com/?q=")) {
            return null;
        }
        String part = str.substring("http://maps.google.com/?q=".length());
        int i = part.indexOf(",");
        // Rejects a missing comma, and also a comma in first place, which would leave an empty
        // latitude.
        if (i <= 0) {
            return null;
        }
        String latStr = part.substring(0, i);
        String lngStr = part.substring(i + 1);
        try {
            // Degrees are scaled by one million into integers; for example, "12.5,-3.25" gives
            // (12500000, -3250000). A non-numeric part returns null.
            return new LatLng((int) (Float.parseFloat(latStr) * 1000000.0f),
                    (int) (Float.parseFloat(lngStr) * 1000000.0f));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
