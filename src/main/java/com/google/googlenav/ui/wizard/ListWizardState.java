/*
 * Loads the primary and secondary link lists and shows them in a LinkListDialog. showView reuses
 * lists loaded within fifteen minutes; otherwise it starts a LinkListResponse, shows a loading
 * screen and leaves the step, and onLinksLoaded stores the result and enters again. A failure
 * shows a message and may change the login state.
 */
package com.google.googlenav.ui.wizard;

import android.view.LayoutInflater;

import com.google.googlenav.AppState;
import com.google.googlenav.Strings;
import com.google.googlenav.common.Config;
import event.WizardEvent;
import app.links.LinkItem;
import app.links.LinkListListener;
import app.links.LinkListResponse;
import login.LoginHelper;
import login.LoginListener;
import com.google.googlenav.AsyncTasks.TaskDispatcher;

/**
 * State responsible for loading and displaying the link list
 */
public class ListWizardState extends WizardStep
    implements LoginListener, LinkListListener {

  private final AppState config;

  /**
   * Set by LinkListDialog and used by CandidateAdapter to inflate rows.
   */
  LayoutInflater inflater;

  CandidateAdapter adapter;

  private LinkItem[] primaryItems = null;
  private LinkItem[] secondaryItems = null;

  /**
   * Clock time in milliseconds of the last successful load; 0 means never, so any age exceeds the
   * limit.
   */
  private long loadedAt = 0;

  /**
   * The load in flight, set when a load starts and cleared by its callback.
   */
  private LinkListResponse loader;

  public ListWizardState(
      ActivityHost activity, AppState config) {
    super(activity);
    this.config = config;
  }

  @Override
  protected void showView() {
    mode = 3;
    final long now = Config.getInstance().getClock().currentTimeMillis();
    final long delta = now - loadedAt;

    // Loaded lists are reused for fifteen minutes.
    final long fifteen_minutes = 15 * 60 * 1000;

    // Example: a load ten minutes ago gives delta 600000, under 900000, so the cached lists are
    // reused; at exactly 900000 they still are, as the test is strict.
    if ((primaryItems == null) || (secondaryItems == null)
        || (delta > fifteen_minutes)) {

      loader = new LinkListResponse();
      loader.setListener(this);

      final BackState backState = new BackState(12);
      if(controller != null) {
        controller.showLoading(
            Strings.get(600), loader, backState, 0, false);
      }
      TaskDispatcher.getInstance().add(loader);

      // The step is left while loading; onLinksLoaded calls enter() to come back.
      exit();
    } else {
      view = new LinkListDialog(this);
      view.show();
    }
  }

  final void addSections() {
    this.addSection(primaryItems, Strings.get(724));
    this.addSection(secondaryItems, Strings.get(725));
  }

  private void addSection(LinkItem[] items, String title) {
    // Null or empty arrays add nothing, so no title appears without links under it.
    if (items != null && items.length > 0) {
      adapter.add(title);
      for (LinkItem item : items) {
        adapter.add(item);
      }
    }
  }

  void finishWith(final String mapUrl, final String name) {
    if (controller != null && controller.getOverlay() != null) {
      controller.getOverlay().dismiss();
    }

    config.openLink(mapUrl, name);
  }

  @Override
  public void reload() {
    exit();

    controller.dispatchEvent(6, (WizardEvent) null);
    mode = 1;
  }

  @Override
  public void onLinksLoaded(LinkItem[] primaryLinks,
      LinkItem[] secondaryLinks) {
    if (controller != null) {
      controller.hideLoading();
    }

    loader = null;

    this.primaryItems = primaryLinks;
    this.secondaryItems = secondaryLinks;
    this.loadedAt = Config.getInstance().getClock().currentTimeMillis();
    enter();
  }

  @Override
  public void onLinksFailed() {
    if (controller != null) {
      controller.hideLoading();
    }

    String message;
    // Both status checks run before loader is cleared below.
    if (!loader.hasStatusThree()) {
      message = Strings.get(726);
    } else {
      message = Strings.get(730);
    }

    if (loader.hasStatusTwo()) {
      LoginHelper.getInstance().setLoginState(3);
    }
    loader = null;

    config.showMessage(message);
  }

  @Override
  public void onLoginStarted() {}

  @Override
  public void onLoginSucceeded() {}

  @Override
  public void onLoginFailed() {}

  @Override
  public void onLoginCancelled() {}

  // Drops the loaded lists so the next showing loads them again.
  @Override
  public void onReset() {
    primaryItems = null;
    secondaryItems = null;
    loadedAt = 0;
  }
}
