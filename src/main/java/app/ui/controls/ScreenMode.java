package app.ui.controls;

/**
 * How the transit navigation screen (MainScreen) shows and hides its parts on the device: entered
 * when the screen is shown, left when it is hidden, told when its list collapses or expands.
 */
interface ScreenMode {
  void enter();

  void exit();

  void onCollapse();

  void onExpand();

  /** Whether the screen reapplies its layout on a configuration change. */
  boolean handlesConfiguration();
}
