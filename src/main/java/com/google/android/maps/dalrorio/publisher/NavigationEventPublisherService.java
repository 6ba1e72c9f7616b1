/*
 * Publishes navigation state to other processes through Messenger messages. Its listener rebuilds
 * cached Bundles for navigation status and route steps and pushes them to every registered client.
 * Clients register, unregister or ask for the latest Bundle through the messenger's handler. A
 * bind with the publisher action gets the authorizer binder, which hands that messenger to
 * permitted callers; any other bind gets the in-process binder. onCreate must run before the
 * listener or client list is used, since it creates the listener, the list and the empty Bundles.
 */
package com.google.android.maps.dalrorio.publisher;

import directions.NavigationListener;
import directions.NavigationStatus;
import directions.RoadGraph;
import directions.RouteStep;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import geo.GeoPoint;

/**
 *  Exposes the navigation state to other applications on the device.
 */
public final class NavigationEventPublisherService extends Service {
  
  // Messages from the registered client. 
  public static final int REGISTER_CLIENT = 2;
  /**
   * Client request codes (2 to 5) overlap in value with reply codes (3 and 4), so a code's meaning
   * depends on its direction.
   */
  public static final int UNREGISTER_CLIENT = 3;
  public static final int REQUEST_NAVIGATION_UPDATE = 4;
  public static final int REQUEST_ROUTE_UPDATE = 5;

  // Messages to the registered client.
  public static final int NAVIGATION_UPDATE = 3;
  public static final int ROUTE_UPDATE = 4;
  
  // Messages to the server of any type (for permission check).
  public static final int CHECK_PERMISSION = 1;
  
  // Possible status messages from the accessor to check if it can bind
  // to the service.
  public static final int AUTHORIZED = 1;
  /**
   * Values the authorizer puts in the reply's what field.
   */
  public static final int NOT_AUTHORIZED = 2;
  
  // Keys for the Bundle returned by the in-process client for the
  // navigation update event.
  public static final String METERS_TO_NEXT_STEP = "METERS_TO_NEXT_STEP";
  public static final String METERS_FROM_PREV_STEP = "METERS_FROM_PREV_STEP";
  public static final String METERS_TO_DEST = "METERS_TO_DEST";
  public static final String ESTIMATED_SECONDS_TO_DEST =
      "ESTIMATED_SECONDS_TO_DEST";
  public static final String IS_ON_ROUTE = "IS_ON_ROUTE";
  public static final String TRAFFIC_STATUS = "TRAFFIC_STATUS";
  public static final String NEXT_STEP_INDEX = "NEXT_STEP_INDEX";
  
  // Keys for the Bundle returned by the in-process client for the
  // route update event.
  public static final String STEP_NUMBERS = "STEP_NUMBERS";
  public static final String STEP_TYPES = "STEP_TYPES";
  public static final String STEP_TURN_SIDES = "STEP_TURN_SIDES";
  public static final String STEP_METERS_FROM_PREVIOUS_STEP =
      "STEP_METERS_FROM_PREVIOUS_STEP";
  public static final String STEP_LATITUDES = "STEP_LATITUDES";
  public static final String STEP_LONGITUDES = "STEP_LONGITUDES";
  public static final String STEP_TEXTS = "STEP_TEXTS";
 
  // These are the clients that we send updates to.
  List<Messenger> clients;

  // These are the possible bundles that we will send back to the client.
  volatile Bundle navigationState;
  volatile Bundle routeDetails;

  // This messenger is for receiving requests from the remote client.
  final Messenger messenger = new Messenger(
      new ClientMessageHandler(this));
  
  private final IBinder localBinder = new ServiceBinder(this);
  
  private final IBinder authorizerBinder = new PermissionCheckingAuthorizer(this);

  // The listener to register with the service. 
  private NavigationListener listener;
  
  public NavigationEventPublisherService() {
    super();
  }
 
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }
  
  @Override
  public void onCreate() {
    listener = new PublisherEventListener(this);
    clients = Collections.synchronizedList(new ArrayList<Messenger>());
    // Starting with Bundle.EMPTY means an update requested before any navigation event is answered
    // with an empty Bundle.
    navigationState = Bundle.EMPTY;
    routeDetails = Bundle.EMPTY;
  }
  
  @Override
  public IBinder onBind(Intent arg0) {
    // Only an intent whose action is exactly the publisher action gets the permission-checking
    // binder; a null action falls through to the local binder.
    if (arg0.getAction() != null &&
        arg0.getAction().equals("com.google.android.apps.maps.NAVIGATION_EVENT_PUBLISHER")) {
      return authorizerBinder;
    }
    return localBinder;
  }

  public NavigationListener getListener() {
    return listener;
  }
  
  void notifyClients(int event) {
    // The list is locked for the whole loop because a synchronized list does not lock iteration.
    // The iterator's remove drops a client whose send failed while the rest still get the event.
    synchronized (clients) {
      for (Iterator<Messenger> client = clients.iterator();
          client.hasNext(); ) {
        try {
          sendMessage(client.next(), event);
        } catch (RemoteException e) {
          // Drop clients that can no longer be reached.
          client.remove();
        }
      }
    }
  }
  
  final void sendMessage(Messenger client, int event) throws RemoteException {
    // A request without replyTo gives a null client, which is skipped silently.
    if (client == null) return;
    // Route and navigation events carry the cached Bundle; any other code is sent with no data.
    Message msg = Message.obtain(null, event);
    switch (event) {
      case ROUTE_UPDATE:
        msg.setData(routeDetails);
        break;
      case NAVIGATION_UPDATE:
        msg.setData(navigationState);
        break;
      default:
        break;
    }
    client.send(msg);
  }
  
  Bundle buildNavigationBundle(NavigationStatus navigation) {
    Bundle bundle = new Bundle();
    int metersToNextStep = navigation.getMetersToNextStep();
    bundle.putInt(METERS_TO_NEXT_STEP, metersToNextStep);
    bundle.putInt(METERS_TO_DEST, navigation.getMetersToDestination());
    bundle.putInt(ESTIMATED_SECONDS_TO_DEST, navigation.getSecondsToDestination());
    bundle.putInt(TRAFFIC_STATUS, navigation.getTrafficStatus());
    bundle.putBoolean(IS_ON_ROUTE, navigation.isOnRoute());
    // Both fields default to -1 and are overwritten only when a next step exists.
    bundle.putInt(METERS_FROM_PREV_STEP, -1);
    bundle.putInt(NEXT_STEP_INDEX, -1);
    if (navigation.getNextStep() != null) {
      // The next step's start point minus the meters left to it; e.g. a start of 1200 with 300
      // left gives 900. A negative result keeps -1.
      int metersFromPreviousStep =
          navigation.getNextStep().getStartPoint() - metersToNextStep;
      if (metersFromPreviousStep >= 0) {
        bundle.putInt(METERS_FROM_PREV_STEP, metersFromPreviousStep);
      }
      bundle.putInt(NEXT_STEP_INDEX, navigation.getNextStep().getIndex());
    }
    return bundle;
  }
  
  Bundle buildRouteBundle(NavigationStatus navigation) {
    Bundle bundle = new Bundle();
    RoadGraph graph = navigation.getRoadGraph();      
    // All seven arrays share length and index, so a client reads step i at the same position under
    // every key.
    int numSteps = graph.getStepCount();
    int[] steps = new int[numSteps];
    int[] stepTypes = new int[numSteps];
    int[] stepTurnSides = new int[numSteps];
    int[] stepDistancesFromPrevious = new int[numSteps];
    double[] stepLats = new double[numSteps];
    double[] stepLngs = new double[numSteps];
    String[] stepTexts = new String[numSteps];
    
    for (int i = 0; i < numSteps; i++) {
      RouteStep routeStep = graph.getStep(i);
      steps[i] = routeStep.getIndex();
      stepTypes[i] = routeStep.getType();
      stepTurnSides[i] = routeStep.getSide();
      // The step's start point is what clients receive under the meters-from-previous-step key.
      stepDistancesFromPrevious[i] = routeStep.getStartPoint();
      GeoPoint point = routeStep.getLocation();
      stepLats[i] = point.getLatitude();
      stepLngs[i] = point.getLongitude();
      stepTexts[i] = routeStep.getSpannedText().toString();
    }
    bundle.putIntArray(STEP_NUMBERS, steps);
    bundle.putIntArray(STEP_TYPES, stepTypes);
    bundle.putIntArray(STEP_TURN_SIDES, stepTurnSides);
    bundle.putIntArray(STEP_METERS_FROM_PREVIOUS_STEP, stepDistancesFromPrevious);
    bundle.putDoubleArray(STEP_LATITUDES, stepLats);
    bundle.putDoubleArray(STEP_LONGITUDES, stepLngs);
    bundle.putStringArray(STEP_TEXTS, stepTexts);
    return bundle;
  }
}
