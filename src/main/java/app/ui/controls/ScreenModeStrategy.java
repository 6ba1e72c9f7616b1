/*
 * Default screen mode for MainScreen. Entering lays out the view, creates the menu and overlay
 * buttons and shows the menu. Exiting releases and detaches the navigation host, dismisses both
 * buttons and resumes the standard touchscreen buttons. Collapsing hides the menu, and expanding
 * re-applies the configuration before showing it again.
 */
package app.ui.controls;

import com.google.googlenav.ui.view.TouchscreenButtons;

class ScreenModeStrategy implements
    ScreenMode {
  final MainScreen screen;

  ScreenModeStrategy(
      MainScreen screen) {
    this.screen = screen;
  }

  @Override
  public void enter() {
    screen.updateView();
    screen.dialogView = TouchscreenButtons
        .getInstance()
        .createButton(
            19,
            new MenuClickHandler(this),
            null);
    screen.showOverlay();
    screen.menuView.show();

  }

  @Override
  public void exit() {
    screen.viewManager.release();
    screen.viewManager.detach();
    if (screen.dialogView != null) {
      screen.dialogView.dismiss();
    }
    screen.hideOverlay();
    TouchscreenButtons.getInstance()
        .resumeButtons();
  }

  @Override
  public void onCollapse() {
    screen.menuView.hide();
  }

  @Override
  public void onExpand() {
    screen
        .applyConfiguration(screen
            .getScreenConfiguration());
    screen.menuView.show();
  }

  @Override
  public boolean handlesConfiguration() {
    return true;
  }
}
