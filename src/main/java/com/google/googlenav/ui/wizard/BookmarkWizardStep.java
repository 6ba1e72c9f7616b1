package com.google.googlenav.ui.wizard;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.view.android.ViewDialog;

import directions.RouteState;
import request.RequestListener;
import request.RouteRequest;

/**
 * The options of a route, screen by screen: the actions (screen 1, and a list an action opens,
 * screen 2; createListView), the route asked for with the option picked (screen 3: the request
 * runs, and its answer shows on the directions screen), and the route's alternatives (screen 5;
 * createAlternateListView). Back on screen 3 returns to the screen the option was picked from.
 */
public abstract class BookmarkWizardStep extends WizardStep implements RequestListener {
  protected String title;
  protected WizardState state;
  protected int screen = 1;

  /** The directions query the options are about: its origin and destination. */
  private RouteState query;

  /** The screen an option was picked from (showList). */
  private int parentScreen = 1;

  private RouteRequest pending;

  protected BookmarkWizardStep(ActivityHost host) {
    super(host);
  }

  /** Opens the actions (screen 1) on the query's route; its destination is the end point. */
  public void start(RouteState query, int stepType, int stepIndex, Object unused) {
    this.query = query;
    state = new WizardState();
    state.stepType = stepType;
    state.stepIndex = stepIndex;
    state.endPoint = new directions.Route(toPlace(query.getDestination()), false);
    screen = 1;
    enter();
  }

  private static FriendRecord toPlace(places.PlaceRef place) {
    return new FriendRecord(place.getPoint(), place.getTitle(), (byte) 0);
  }

  protected boolean hasOptionsMenu() {
    return true;
  }

  /** The code the step's actions are logged under. */
  protected short getActionCode() {
    return 0;
  }

  protected abstract ViewDialog createListView();

  protected abstract ViewDialog createAlternateListView();

  /**
   * The request of options 0 and 8 (they start at the end point's place): the way from there back
   * to the query's origin (guess).
   */
  protected RouteRequest createRequest(RequestListener listener) {
    directions.Route origin = new directions.Route(toPlace(query.getOrigin()), true);
    return new RouteRequest(state.status, state.notes, null, state.startPlace, state.startPoint,
        state.saveToProfile.get(), 0, origin, state.stepType, state.stepIndex, -1, null,
        state.website, query.getOrigin().getTitle(), listener);
  }

  @Override
  protected void showView() {
    showScreenView();
  }

  private void showScreenView() {
    ViewDialog shown = screen == 5 ? createAlternateListView() : createListView();
    if (shown instanceof BaseDialog) {
      // Back on a list goes back a screen.
      ((BaseDialog) shown).setOnCancelListener(d -> goBack());
    }
    view = shown;
    view.show();
  }

  /** Shows a screen: 3 asks for the route of the option picked, the others are lists. */
  public void showScreen(int screen) {
    this.screen = screen;
    if (view != null) {
      view.dismiss();
      view = null;
    }
    if (screen == 3) {
      pending = createRequest(this);
      controller.showProgress(state.address, () -> {
        pending = null;
        goBack();
      }, title, 0, true);
      pending.send();
    } else {
      showScreenView();
    }
  }

  /** An option was picked: its route is asked for (screen 3), titled with the option's name. */
  protected void showList(String title, int status, int parentScreen) {
    state.address = title;
    state.status = status;
    this.parentScreen = parentScreen;
    showScreen(3);
  }

  /** The route of the option came: the options close and the directions screen shows it. */
  @Override
  public void onComplete(RouteRequest request) {
    if (request != pending) {
      return;
    }
    pending = null;
    controller.hideProgress();
    exit();
    controller.getController().getDirectionsWizard().showRoute(request);
  }

  @Override
  public boolean handleAction(int action, int index, Object data) {
    return false;
  }

  @Override
  public void goBack() {
    if (screen == 3) {
      showScreen(parentScreen);
    } else if (screen == 2 || screen == 5) {
      showScreen(1);
    } else {
      exit();
    }
  }
}
