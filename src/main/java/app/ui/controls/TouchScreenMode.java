package app.ui.controls;

/**
 * The transit navigation screen's mode for touch screens: MainScreen picks it, but nothing
 * implies how it differs from the plain ScreenModeStrategy, so it behaves like it.
 */
class TouchScreenMode extends ScreenModeStrategy {
  TouchScreenMode(MainScreen screen) {
    super(screen);
  }
}
