/*
 * Checks through Robolectric that creating VectorMapActivity sets AppInitializer up, and that
 * saving its state before any map view exists leaves the "vector.version" key out of the bundle.
 * After each test, reflection clears AppInitializer's static appName so the next test starts
 * unset.
 */
package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The vector map screen sets up the engine; without a map view it saves no camera. */
@RunWith(RobolectricTestRunner.class)
public class VectorMapActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @After
  public void resetEngine() throws Exception {
    // set(null, null) writes the static field, so one test's set-up does not carry into the next
    // test in the same JVM.
    java.lang.reflect.Field name = AppInitializer.class.getDeclaredField("appName");
    name.setAccessible(true);
    name.set(null, null);
  }

  @Test
  public void startSetsUpTheEngineAndSavesNoCameraWithoutAMap() throws Exception {
    // getActivityInfo throws NameNotFoundException when the activity is not declared in the
    // manifest Robolectric reads, so a missing declaration fails here first.
    app.getPackageManager().getActivityInfo(new ComponentName(app, VectorMapActivity.class), 0);
    ActivityController<VectorMapActivity> map =
        Robolectric.buildActivity(VectorMapActivity.class).setup();
    assertTrue(AppInitializer.isSetUp());
    Bundle saved = new Bundle();
    // State is saved before pause, in the order the lifecycle calls it, and the bundle is only
    // read after destroy.
    map.saveInstanceState(saved).pause().stop().destroy();
    // No map view holds a camera yet: nothing is written.
    assertFalse(saved.containsKey("vector.version"));
  }
}
