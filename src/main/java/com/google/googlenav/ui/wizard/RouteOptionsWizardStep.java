/*
 * Wizard step, built on BookmarkWizardStep, that offers actions for a route and its alternatives.
 * setup stores the route and the alternatives list, then starts the parent step; showView copies
 * the selected alternative, if there is one, into the shared state. Screen 1 lists six fixed
 * actions and screen 5 lists the alternatives. handleAction maps each action code to a list, a
 * place display or a screen change. createRequest defers to the parent for status 0 or 8 and
 * otherwise builds a request from the state and the route.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;

import com.google.common.collect.bx_2;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.ViewDialog;

import directions.RouteState;
import listitem.ActionListItem;
import request.RequestListener;
import request.RouteRequest;
import route.Route;

import java.util.List;

/**
 * Displays options related to the given route alternative.
 * 
 */
public class RouteOptionsWizardStep extends BookmarkWizardStep {

  /**
   * The selected route.
   */
  private Route route;
  
  /**
   * Items of the alternatives list.
   */
  private List list;
  
  /**
   * True while an alternative is selected. It decides whether lists return to screen 3 or 5, and
   * whether goBack from screen 3 goes to screen 1.
   */
  private boolean hasSelection;

  /**
   * Constructs a route options step.
   */
  public RouteOptionsWizardStep(ActivityHost host) {
    super(host);
  }
  
  @Override
  protected boolean hasOptionsMenu() {
    return false;
  }
  
  public void setup(Route route,
      RouteState aSearchRequest, int aStep,
      int aStepIndex, List list) {
    this.route = route;
    this.list = list;
    
    title = Strings.get(1094);

    super.start(aSearchRequest, aStep,
        aStepIndex, null);
  }
  
  @Override
  protected void showView() {
    // A selected index of -1 means no alternative is chosen, and the start place and point are
    // then cleared. For example, with index 2 the website field gets that alternative's
    // description if its type is 4, or its name otherwise.
    state.count = route.getSelectedIndex();
    if (state.count != -1) {
      hasSelection = true;
      state.website = (route.getAlternative(state.count).getType() == 4) ? 
          route.getAlternative(state.count).getDescription() : 
          route.getAlternative(state.count).getName();
      state.startPlace = route.getStartPlace(state.count);
      state.startPoint = route.getStartPoint(state.count);
    } else {
      state.startPlace = null;
      state.startPoint = null;
    }
    state.title = route.getTitle();
    
    super.showView();
  }
  
  @Override
  protected void hideView() {
    // Clears the route, selection and website; restart and action 1515 use restoreState so they
    // can keep route, state and screen across exit.
    route = null;
    state.count = -1;
    state.website = null;
    hasSelection = false;
    super.hideView();
  }
  
  @Override
  public void restart() {
    // restoreState keeps route, state and screen through exit, so enter shows the same screen
    // again.
    restoreState();
    enter();
  }
  
  private void restoreState() {
    WizardState oldWizardState = state;
    int oldState = screen;
    Route oldRoute = route;
    boolean oldAllowBookmarkMode = hasSelection;
    exit();
    route = oldRoute;
    state = oldWizardState;
    screen = oldState;
  }
  
  @Override
  protected short getActionCode() {
    return 86;
  }
  
  @Override
  public boolean handleAction(int key, int index, Object arg) {
    boolean handled = true;
    // Lists opened by 1511 to 1513 return to screen 3 when an alternative is selected and to
    // screen 5 otherwise; for example, key 1512 with no selection calls showList with 6 and 5.
    int parentState = hasSelection ? 3 : 5;
    switch (key) {
      case 1505:
        // Actions 1505 and 1514 start from the end point's place, resolved to a point through the
        // controller, and always return to screen 3.
        state.startPlace = state.endPoint.getPlace();
        state.startPoint = controller.getLocationResolver().resolve(state.startPlace);
        showList(Strings.get(1134), 0, 3);
        break;
      case 1511:
        showList(Strings.get(1122), 5, parentState);
        break;
      case 1512:
        showList(Strings.get(1123), 6, parentState);
        break;
      case 1513:
        showList(Strings.get(1124), 7, parentState);
        break;
      case 1514:
        state.startPlace = state.endPoint.getPlace();
        state.startPoint = controller.getLocationResolver().resolve(state.startPlace);
        showList(Strings.get(1126), 8, 3);
        break;
      case 1515:
        // Without a selection the end point's place is used; with a selection the chosen
        // alternative's start place set earlier is kept.
        if (!hasSelection) {
          state.startPlace = state.endPoint.getPlace();
          state.startPoint = controller.getLocationResolver().resolve(state.startPlace);
        }
        controller.showPlace(state.startPlace, state.startPoint, null, state.title,
            state.endPoint, state.stepType, state.stepIndex, this, false);
        // After showPlace, this exits the step while keeping route, state and screen for a later
        // restart.
        restoreState();
        break;
      case 1516:
        // The clicked row position serves as the alternative index, and that alternative fills the
        // state before screen 3 is shown.
        state.count = index;
        state.website = (route.getAlternative(state.count).getType() ==
            4) ? route.getAlternative(state.count).getDescription() :
            route.getAlternative(state.count).getName();
        state.startPlace = route.getStartPlace(state.count);
        state.startPoint = route.getStartPoint(state.count);
        showScreen(3);
        break;
      case 1517:
        // Clears the selection so the alternatives screen, and later list returns, treat the route
        // as unselected.
        hasSelection = false;
        showScreen(5);
        break;
      default:
        // Any other key goes to BookmarkWizardStep.
        return super.handleAction(key, index, arg);
    }
    return handled;
  }
  
  @Override
  public void goBack() {
    switch (screen) {
      case 3:
        // From screen 3 this goes to screen 1 when the status is 0 or 8 or an alternative is
        // selected, and to the alternatives screen 5 otherwise.
        if (state.status == 0 || state.status == 8 || hasSelection) {
          showScreen(1);
        } else {
          showScreen(5);
        }
        break;
      case 5:
        showScreen(1);
        break;
      default:
        super.goBack();
        break;
    }
  }

  public List getOptions() {
    // Screen 1 gets six action items, each pairing a string id with a code that handleAction
    // checks. Screen 5 returns the list from setup unchanged, and any other screen gets an empty
    // list.
    List options = bx_2.a();
    switch (screen) {
      case 1:
        addOption(options, 1122, 1511);
        addOption(options, 1123, 1512);
        addOption(options, 1124, 1513);
        addOption(options, 1126, 1514);
        addOption(options, 1125, 1515);
        addOption(options, 1134, 1505);
        break;
      case 5:
        options = list;
        break;
    }
    return options;
  }
  
  private static void addOption(List list, int stringId, int type) {
    list.add(new ActionListItem(Strings.get(stringId),
        LabelStyle.LINK, type));
  }
  
  /**
   * The adapter wraps getOptions, so its rows follow the current screen.
   */
  protected ListItemAdapter createAdapter(Context context) {
    return new ListItemAdapter(context, null, getOptions(),
        1);
  }
  
  @Override
  protected ViewDialog createListView() {
    return new ListDialogView(this);
  }
  
  @Override
  protected ViewDialog createAlternateListView() {
    return new AlternateListView(this);
  }
  
  @Override
  protected RouteRequest createRequest(RequestListener searchServiceStreamName) {
    // Statuses 0 and 8 use the parent's request and need no route data.
    if (state.status == 0 || state.status == 8) {
      return super.createRequest(searchServiceStreamName);
    }
    // state.count is passed as the alternative index, and route must still be set because its
    // request data is included.
    return new RouteRequest(state.status, state.notes, null,
        state.startPlace, state.startPoint, state.saveToProfile.get(), 0, state.endPoint,
        state.stepType, state.stepIndex, state.count, route.getRequestData(), state.website, state.title,
        searchServiceStreamName);
  }
}
