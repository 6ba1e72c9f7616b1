/*
 * Dialog page that shows one route's or stop's details as a scrollable list under a header.
 * createContentView inflates the layout, adds a header built from the route's end point and
 * address, adds a transit schematic footer when a DirectionsWizard shows a transit route, and then
 * fills the list from buildListItems. Which list items, header details and menu entries appear
 * depends on whether the parent screen is a StationWizard or a DirectionsWizard; code outside the
 * StationWizard branches casts the parent to DirectionsWizard. Taps on rows, header buttons and
 * menu items all become handleAction calls on the parent screen.
 */
package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.app.ActionBar;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.DisplayLines;
import com.google.googlenav.ui.DistanceCalculator;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.OptionsHelper;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.PointText;
import com.google.googlenav.ui.TimeFormat;
import com.google.googlenav.ui.view.android.rideabout.DirectionsLineSchematicView;
import com.google.googlenav.ui.wizard.StationWizard;
import com.google.googlenav.ui.wizard.TransitItems;

import directions.DirectionsFormatter;
import directions.DirectionsWizard;
import directions.StepItems;
import geo.LatLng;
import items.FolderItem;
import items.HeaderItem;
import items.LinkItem;
import items.ServicesItem;
import items.SpacerItem;
import items.TextItem;
import route.DrivingRoute;
import route.Route;
import route.TransitRoute;
import schematic.LineData;
import schematic.LineDataBuilder;
import text.StringFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class RouteDetailPage extends BaseDialog {

  /**
   * The route or stop being shown; every header, list and menu decision reads it.
   */
  private final Route routeData;
  /**
   * Set only when the schematic footer is built.
   */
  private LineData lineData;
  /**
   * Stays null when a split action bar is used, and toggleTravelModeDialog then does nothing.
   */
  private TransportModeSelector travelModeSelector;
  // Top offset used when scrolling to an item: a third of the shorter screen side.
  protected static int thirdScreenSize = -1;
  /**
   * Non-null only when the schematic footer was added; scrollToItem then subtracts its top offset.
   */
  private DirectionsLineSchematicView schematicView;

  /**
   * Because the field is static, it is computed once, by the first page created, and later pages
   * reuse it. For example, a 1080x1920 display gives min(1920, 1080) / 3 = 360 pixels.
   */
  public RouteDetailPage(final ParentScreen screen, Route route) {
    super(screen, getDefaultTheme());
    this.routeData = route;
    if (thirdScreenSize == -1) {
      DisplayMetrics displaymetrics = new DisplayMetrics();
      getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
      int screenHeight = Math.min(displaymetrics.heightPixels, displaymetrics.widthPixels);
      thirdScreenSize = screenHeight / 3;
    }
  }

  @Override
  protected View createContentView() {
    final View contentView =
        getLayoutInflater().inflate(R.layout.route_detail, null);
    setupListView(contentView);
    return contentView;
  }

  /**
   * The header and footer views are added before setAdapter, which older Android releases require
   * for ListView.
   */
  private void setupListView(View contentView) {
    ListView listView = (ListView) contentView.findViewById(R.id.scrollable_cards);
    // This lets focusable views inside rows, such as the schematic, take focus instead of the
    // whole row.
    listView.setItemsCanFocus(true);
    listView.setOnItemClickListener(new ListItemClickListener(this));
    listView.setOnItemLongClickListener(new ListItemLongClickListener(this));

    // Add the header item
    LayoutInflater inflater = getLayoutInflater();
    View headerView = createHeaderView(inflater);
    listView.addHeaderView(headerView);

    // The schematic casts the route to TransitRoute, so it is added only for transit routes shown
    // by a DirectionsWizard.
    if (parentScreen instanceof DirectionsWizard && routeData.isTransit()) {
      addDirectionsSchematic(listView);
    }

    // The 8 is passed through unchanged as the adapter's layout argument.
    ListItemAdapter adapter = createAdapter(getContext(), 8,
        buildListItems());
    listView.setAdapter(adapter);

    // Hide the footer.
    contentView.findViewById(R.id.going_to_place_footer).setVisibility(View.GONE);
  }

  @Override
  protected void applyUiOptions() {
    // With a split action bar the header has no mode selector, and populateHeader and
    // setupHeaderRow wire the header differently.
    if (AppConfig.getInstance().usesSplitActionBar()) {
      getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
    }
  }

  /**
   * Overridable hook; the int is passed through to ListItemAdapter as its layout argument.
   */
  protected ListItemAdapter createAdapter(Context context, int listLayoutGeneralTwoColumnLayout,
      List aListData) {
    return new ListItemAdapter(context, parentScreen, aListData, listLayoutGeneralTwoColumnLayout);
  }

  /**
   * Returns the list items that get displayed in the list. This set of items
   * depends on whether the thing that this view represents is a directions item
   * (i.e. route item) or a place item.
   */
  private List buildListItems() {
    // Under a StationWizard, only a transit route with result type 0 gets the stop's items; any
    // other route leaves the list empty.
    ArrayList routeItems = new ArrayList();
    if (parentScreen instanceof StationWizard) {
      if (routeData.isTransit() && routeData.getResultType() == 0) {
        addPlaceItems(routeData, parentScreen, routeItems);
      }
    } else {
      // A transit route gets one line item for its selected step and then the route options. Any
      // other route gets the route options and then one step item per step, so a 4-step route adds
      // step items 0 to 3.
      if (routeData.isTransit()) {
        int stepIndex = routeData.getSelectedStep();
        routeItems.add(TransitItems.createLineItem(routeData,
            MapContext.getInstance(), stepIndex, -1, 0));
        addRouteItems(routeItems);
      } else {
        addRouteItems(routeItems);
        for (int i = 0; i < routeData.getStepCount(); i++) {
          routeItems.add(StepItems
            .createStepItem(routeData, i, 3,
                parentScreen, false));
        }
      }
    }
    return routeItems;
  }

  /**
   * Adds stop detail items to the provided list.
   *
   * @param place route whose stop details are listed.
   * @param parent parent screen.
   * @param itemBuffer items list to add details to.
   */
  public static void addPlaceItems(Route place,
      ParentScreen parent,
      ArrayList itemBuffer) {

    // If it's a stop, display which stop this is and its name
    String stopName;
    // Only stops get the stop-number line, placed before the name.
    if (place.isStop()) {
      CharSequence stopNo =
          MapContext.format(DisplayLine.create(Strings.get(1076),
            LabelStyle.body));
      itemBuffer.add(new TextItem(
            stopNo, 4, 215));
    }
    stopName = place.getStopName();
    // A null or empty stop name adds no row.
    if (!StringFormat.isNullOrEmpty(stopName)) {
      itemBuffer.add(new TextItem(
        MapContext.format(DisplayLine.create(stopName,
              LabelStyle.emphasis)),
          4, -1));
    }

    // Header followed by one item per line.
    CharSequence nextLabel =
        MapContext.format(DisplayLine.create(Strings.get(1226),
          LabelStyle.sectionHeader));
    // The lines header is added even when getLineCount is 0, leaving a header with no line rows
    // under it.
    itemBuffer.add(new HeaderItem(
        nextLabel, 5));
    for (int i = 0; i < place.getLineCount(); i ++) {
      itemBuffer.add(TransitItems.createLineItem(place,
          MapContext.getInstance(), i,
          217, 0));
    }
    // Stops with services get a services header, a row describing the services, and two link rows.
    if (place.hasServices()) {
      // Show a header for the available services
      CharSequence servicesLabel =
          MapContext.format(DisplayLine.create(
            Strings.get(1468), LabelStyle.sectionHeader));
      itemBuffer.add(new HeaderItem(
          servicesLabel, 5));

      // Show the available services at this stop.
      CharSequence nearbyStations =
          MapContext.format(DisplayLine.create(
            StationWizard.describeServices(place.getServices()), LabelStyle.body));
      itemBuffer.add(new ServicesItem(nearbyStations,
          6, 216));

      CharSequence transportModesLabel =
              MapContext.format(DisplayLine.create(
                Strings.get(1510), LabelStyle.body));
      itemBuffer.add(new LinkItem(transportModesLabel,
              7, 219));

      CharSequence transitAndBikeLine =
             MapContext.format(DisplayLine.create(
               Strings.get(1509), LabelStyle.body));
      itemBuffer.add(new LinkItem(transitAndBikeLine,
              7, 218));
    }
  }

  /**
   * The cast makes this usable only under a DirectionsWizard; buildListItems calls it only outside
   * the StationWizard branch.
   */
  private void addRouteItems(ArrayList routeItemBuffer) {
    // Add range options
    if (((DirectionsWizard) parentScreen).showsRangeOption()) {
      String label = Strings.get(1283);
      DisplayLine line =
          DisplayLine.create(label, LabelStyle.action);
      FolderItem foderEntry = new FolderItem(
          MapContext.format(line),
          1,
          202);
      routeItemBuffer.add(foderEntry);

      // Transit routes get no gap.
      if (!routeData.isTransit()) {
        // Non-transit routes follow the range option with a spacer before their step rows.
        routeItemBuffer.add(new SpacerItem(
            2));
      }
    }
  }

  /**
   * Creates the view that will be displayed on top of the items.
   *
   * @param inflater The LayoutInflator to use for view creation.
   */
  private View createHeaderView(LayoutInflater inflater) {
    // Tablet layouts use the header variant with icons.
    int layoutId = AppConfig.getInstance().isTabletLayout()
        ? R.layout.route_detail_route_time_header_with_icons
        : R.layout.route_detail_route_time_header;
    ViewGroup headerView = (ViewGroup) inflater.inflate(layoutId, null);
    populateHeader(headerView);
    return headerView;
  }

  /**
   * Fills the two header rows, creates the mode selector only when there is no split action bar,
   * and then fills the detail views.
   */
  private void populateHeader(ViewGroup headerView) {
    // Title row
    CharSequence title = buildPlaceTitle(routeData);
    // A tap on the title row sends action 238, and a tap on the address row sends action 239.
    setupHeaderRow(headerView, R.id.title_row, title,
        Strings.get(429), 238);

    // Address.
    CharSequence address = buildAddressText(routeData,
        (parentScreen instanceof DirectionsWizard)
        ? DirectionsFormatter.buildModeLine((DirectionsWizard) parentScreen, routeData)
        : null);
    setupHeaderRow(headerView, R.id.address_row, address,
        Strings.get(1471), 239);

    // Show the header, set up the travel mode selector and populate details
    headerView.setVisibility(View.VISIBLE);
    // Without a split action bar, the mode and action buttons live in the header itself.
    if (!AppConfig.getInstance().usesSplitActionBar()) {
      boolean showOnMapButton;
      boolean showMoreButton;
      if (parentScreen instanceof DirectionsWizard) {
        DirectionsWizard wizard = (DirectionsWizard) parentScreen;
        showOnMapButton = true;
        // By argument order, showMoreButton drives the selector's route button and showOnMapButton
        // drives its secondary button. Screens other than a DirectionsWizard get neither.
        showMoreButton = wizard.canSaveRoute(routeData);
      } else {
        showOnMapButton = false;
        showMoreButton = false;
      }

      travelModeSelector = new TransportModeSelector(headerView
          .findViewById(R.id.transport_mode_selector), parentScreen, showMoreButton,
          showOnMapButton, routeData.getTravelMode(), routeData.getRouteType());
    }

    populateDetails(headerView);
  }

  public void toggleTravelModeDialog() {
    if (travelModeSelector != null) {
      travelModeSelector.toggleDialog();
    }
  }

  /**
   * With a split action bar, only the title text is clickable; otherwise the whole row is. Either
   * way the tap sends wizardAction with argument -1.
   */
  private void setupHeaderRow(View root, int rowViewId, CharSequence title,
      String label, int wizardAction) {
    View endPointRowView = root.findViewById(rowViewId);
    TextView endPointTitleLabelView = (TextView) endPointRowView
        .findViewById(R.id.title_label);
    endPointTitleLabelView.setText(label);
    TextView endPointTitleView = (TextView) endPointRowView
        .findViewById(R.id.title);
    endPointTitleView.setText(title);
    if (AppConfig.getInstance().usesSplitActionBar()) {
      endPointTitleView.setOnClickListener(
          new HeaderButtonClickListener(this, wizardAction));
    } else {
      endPointRowView.setClickable(true);
      endPointRowView.setOnClickListener(
          new RowClickListener(this, wizardAction));
    }
  }

  /**
   * Builds a wrapped header line from the end point's display text, followed by the lines from
   * highlightMatches, which gets the lowercased text and the end point, and formats them together.
   */
  private static CharSequence buildPlaceTitle(Route routeData) {
    Vector title = new Vector();
    String fullTitle = PointText.toDisplayString(routeData.getEndPoint());
    DisplayLines.append(title, DisplayLines.wrap(DisplayLine.createWrapping(fullTitle,
        LabelStyle.header)));
    DisplayLines.append(title, DirectionsFormatter.highlightMatches(
        fullTitle.toLowerCase(), routeData.getEndPoint()));
    CharSequence endPointTitle = MapContext.formatAll(title);
    return endPointTitle;
  }

  /**
   * Works like buildPlaceTitle on the end point address, and then appends the mode line unless the
   * directions wizard hides it.
   */
  private static CharSequence buildAddressText(Route routeData,
      Vector byModeSeparatorLine) {
    Vector address = new Vector();
    String fullAddress = PointText.toDisplayString(routeData.getEndPointAddress());
    DisplayLines.append(address, DisplayLine.createWrapping(fullAddress,
        LabelStyle.header));
    DisplayLines.append(address, DirectionsFormatter.highlightMatches(
        fullAddress.toLowerCase(), routeData.getEndPointAddress()));
    if (!DirectionsWizard.isModeLineHidden()) {
      DisplayLines.append(address, byModeSeparatorLine);
    }
    CharSequence endPointAddress = MapContext.formatAll(address);
    return endPointAddress;
  }

  /**
   * A StationWizard hides the favorite details and stops. Transit routes hide the
   * time-and-distance section. Other routes fill in the status, time, parking distance and mode
   * detail views.
   */
  private void populateDetails(View headerView) {
    View favoriteDetailsView = headerView.findViewById(R.id.favorite_details_divider);
    if (parentScreen instanceof StationWizard) {
      favoriteDetailsView.setVisibility(View.GONE);
      return;
    }
    if (routeData.isTransit()) {
      // Transit routes hide the time and distance view.
        headerView.findViewById(R.id.time_and_distance_divider).setVisibility(View.GONE);
    } else {
      favoriteDetailsView.setVisibility(View.VISIBLE);
      // Status line.
      TextView statusLine = (TextView) headerView.findViewById(R.id.status_line);
      // A null or empty status line hides the view.
      if (!StringFormat.isNullOrEmpty(routeData.getStatusLine())) {
        statusLine.setVisibility(View.VISIBLE);
        statusLine.setText(routeData.getStatusLine());
      } else {
        statusLine.setVisibility(View.GONE);
      }

      // The route's duration plus any traffic delay. For example, 25 min plus a 10 min delay
      // gives 35.
      boolean parkingInfoAvailable = !(routeData.getParkingInfo() == null);
      int timeInMins = routeData.getDurationMinutes();

      // Driving routes add the traffic delay and may show a note.
      String timeTextEnd = null;
      // Route type 0 is read as driving, which allows the DrivingRoute cast. A delayed route shows
      // note 606; otherwise a traffic delay above 60 shows note 508. For example, an undelayed
      // route with a delay of 75 shows 508 and adds 75 to the minutes. The delay is added in every
      // case.
      if (routeData.getRouteType() == 0) {
        int trafficDelay = ((DrivingRoute) routeData).getTrafficDelay();
        if (routeData.isDelayed()) {
          timeTextEnd = Strings.get(606);
        } else if (trafficDelay > 60) {
          timeTextEnd = Strings.get(508);
        }
        timeInMins += trafficDelay;
      }
      int distance = 0;
      if (parkingInfoAvailable) {
        distance = routeData.getParkingDistance();
      }

      TextView carparkDistance =
          (TextView) headerView.findViewById(R.id.carpark_distance);
      // The distance stays 0 without parking info, and a parking distance of 0 also hides the
      // view.
      if (distance == 0) {
        carparkDistance.setVisibility(View.GONE);
      } else {
        String distanceString = DistanceCalculator
          .formatDistance(distance, routeData.getDistanceUnits());
        // Uses the same two size resources as the time text below.
        carparkDistance.setText(MapContext.getInstance().formatWithSizes(distanceString,
          2131689534, 2131689535));
      }

      // time and walk distance
      TextView time = (TextView) headerView.findViewById(R.id.time);
      TextView timeEnds = (TextView) headerView.findViewById(R.id.time_text_end);

      String timeString =
          TimeFormat.formatMinutes(timeInMins);
      CharSequence styledTimeText = MapContext.getInstance().formatWithSizes(timeString,
          2131689534, 2131689535);
      time.setText(styledTimeText);
      // The time note is shown only when one of the driving branches set it.
      if (!StringFormat.isNullOrEmpty(timeTextEnd)) {
        timeEnds.setText(timeTextEnd);
        timeEnds.setVisibility(View.VISIBLE);
      } else {
        timeEnds.setVisibility(View.GONE);
      }

      // Update transport mode specific detail info view.
      CharSequence detailInfo = DirectionsFormatter.buildDetailInfo(routeData);
      TextView specialTransitInfo =
          (TextView) headerView.findViewById(R.id.special_transit_info);
      // Every non-transit route shows this view, whatever buildDetailInfo returns.
      specialTransitInfo.setVisibility(View.VISIBLE);
      specialTransitInfo.setText(detailInfo);
    }
  }

  /**
   * The caller passes only transit routes, and the cast expects those to be TransitRoute
   * instances.
   */
  private void addDirectionsSchematic(ListView lineList) {
    // The schematic draws its own connections, so row dividers are removed.
    lineList.setDivider(null); // No dividers in a schematic!

    // compute the line data
    final TransitRoute lineRide = (TransitRoute) routeData;
    final LineDataBuilder builder = new LineDataBuilder(lineRide);
    lineData = builder.build();
    schematicView = new DirectionsLineSchematicView(this.getContext(), lineRide,
        lineData, parentScreen, MapContext.getInstance().getSchematicStyle(), false);
    // As a footer, the schematic sits below every list item, and scrollToItem accounts for its top
    // offset.
    lineList.addFooterView(schematicView);
    lineList.setItemsCanFocus(true);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Station screens get the smaller menu with only the add-to-places entry. Its title is always
    // string 1245, so handleMenuItem maps it to action 220.
    if (parentScreen instanceof StationWizard) {
      StationWizard wizardView = (StationWizard) parentScreen;
      Route place = wizardView.getRoute();
      MenuInflater inflater = activity.getMenuInflater();
      inflater.inflate(R.menu.route_detail_page_menu_new, menu);
      MenuItem addToFavoritesItem = menu.findItem(R.id.item_add_to_places);
      addToFavoritesItem.setTitle(Strings.get(1245));
      addToFavoritesItem.setVisible(OptionsHelper.hasOptions(place));
    } else {
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.route_detail_page_menu, menu);

        DirectionsWizard wizardView = (DirectionsWizard) parentScreen;
        Route route = wizardView.getRoute();

        // Only the routes and on-map entries are null-checked; the others are used without a
        // check, so the menu resource must define them.
        MenuItem routesItem = menu.findItem(R.id.menu_routes);
        if (routesItem != null) {
          routesItem.setTitle(Strings.get(1287));
        }

        MenuItem onMapItem = menu.findItem(R.id.menu_on_map);
        if (onMapItem != null) {
          onMapItem.setTitle(Strings.get(760));
          onMapItem.setVisible(wizardView.canShowOnMap());
        }

        MenuItem helpItem = menu.findItem(R.id.menu_help);
        helpItem.setTitle(Strings.get(445));

        MenuItem camera = menu.findItem(R.id.menu_to_camera);
        camera.setTitle(Strings.get(1526));
        camera.setVisible(wizardView.canSendToCar()
            && route.getEndPoint().isSendable());

        MenuItem addToFavoritesItem = menu.findItem(R.id.item_add_to_places);
        // handleMenuItem reads this title back to choose between actions 220 and 230, so the title
        // is what carries the saved state.
        addToFavoritesItem.setTitle(wizardView.isSaved()
            ? Strings.get(1245)
            : Strings.get(250));
        addToFavoritesItem.setVisible(OptionsHelper.hasOptions(route));

        MenuItem starsItem = menu.findItem(R.id.item_stars);
        starsItem.setTitle(Strings.get(55));
        starsItem.setVisible(route.canStar());

        MenuItem mapsItem = menu.findItem(R.id.menu_google_maps);
        mapsItem.setTitle(Strings.get(1083));
        boolean showPlaceInGoogleMaps = false;
        // The placemark's location is used when there is a placemark, and the end location
        // otherwise. Transit routes never show the maps entry.
        LatLng latlng = route.getPlacemark() == null
            ? route.getEndLocation()
            : route.getPlacemark().getLocation();
        showPlaceInGoogleMaps = !route.isTransit()
            && wizardView.canOpenInMaps(latlng);
        mapsItem.setVisible(showPlaceInGoogleMaps);
    }
    return true;
  }

  /**
   * Maps menu ids to parent-screen actions. Unknown ids leave the action at -1, which is still
   * sent to handleAction.
   */
  @Override
  protected boolean handleMenuItem(int featureId, MenuItem item) {
    int wizardAction = -1;
    switch (item.getItemId()) {
      case R.id.menu_on_map:
        wizardAction = 236;
        break;

      case R.id.item_stars:
        wizardAction = 201;
        break;

      case R.id.menu_help:
        wizardAction = 203;
        break;

      case R.id.menu_to_camera:
        wizardAction = 204;
        break;

      case R.id.menu_routes:
        wizardAction = 1;
        break;

      case R.id.item_add_to_places:
        // A title equal to string 1245 gives 220, and any other title gives 230.
        wizardAction = item.getTitle().equals(Strings.get(1245))
            ? 220
            : 230;
        break;

      case R.id.menu_google_maps:
        wizardAction = 1510;
        break;

      default:
        break;
    }
    // Returns whatever the parent screen reports for the action.
    return parentScreen.handleAction(wizardAction, -1, null);
  }

  /**
   * Places the item's top thirdScreenSize pixels below the list top, less the schematic's top
   * offset when there is one. For example, 360 with an offset of 40 gives 320. The index is a
   * ListView position, so the header view counts as position 0.
   */
  public void scrollToItem(int itemIndex) {
    ListView view = getListView();
    if (view != null) {
      if (schematicView != null) {
        int sz = schematicView.getTopOffset();
        view.setSelectionFromTop(itemIndex, thirdScreenSize - sz);
      } else {
        view.setSelectionFromTop(itemIndex, thirdScreenSize);
      }
    }
  }

  private ListView getListView() {
    return (ListView) findViewById(R.id.scrollable_cards);
  }

  @Override
  public boolean showsActionBar() {
    return true;
  }

  @Override
  public String getTitleText() {
    // Phones get no title text, and tablets get string 252.
    return AppConfig.getInstance().isTabletLayout()
        ? Strings.get(252)
        : null;
  }

  @Override
  protected void setupActionBar(ActionBar actionBar) {
    actionBar.setTitle(Strings.get(252));
    actionBar.setDisplayShowTitleEnabled(true);
  }
}
