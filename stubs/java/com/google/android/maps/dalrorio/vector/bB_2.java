// Stands in for the renderer's camera (with real math): the settings that the app hands the camera
// controller in one call, the rest listener and the policy that allows its reports.
package com.google.android.maps.dalrorio.vector;

public class bB_2 {
  bC_2 restListener;
  bD_2 policy;

  /** The app's configuration comes along; this stand-in camera reads nothing from it. */
  public bB_2(Object config) {
  }

  public void a(bC_2 listener) {
    restListener = listener;
  }

  public void a(bD_2 policy) {
    this.policy = policy;
  }
}
