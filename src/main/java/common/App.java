package common;

import R.ParameterManager;

/**
 * The navigation part's app configuration: values the camera policies read from the navigation
 * parameters.
 */
public final class App {
  private static final App INSTANCE = new App();

  public static App getAppConfig() {
    return INSTANCE;
  }

  /**
   * The distance (world units) below which a road point is too close to the car to give a
   * direction: the parameters' step distance.
   */
  public int getMinPointDistance() {
    return ParameterManager.getParameters().getStepDistance();
  }
}
