package app.ui.controls;

/**
 * The transit navigation screen's mode for large screens (tablets): MainScreen picks it, but nothing
 * implies how it differs from the plain ScreenModeStrategy, so it behaves like it.
 */
class LoadCallback extends ScreenModeStrategy {
  LoadCallback(MainScreen screen) {
    super(screen);
  }
}
