package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.google.googlenav.AsyncTasks;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tasks.TaskQueue;

/** The navigation layers: activation asks the server for a layer's details, keeps at most four. */
@RunWith(RobolectricTestRunner.class)
public class LayerManagerTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final List<AsyncTasks.BaseRequest> sent =
      java.util.Collections.synchronizedList(new ArrayList<AsyncTasks.BaseRequest>());
  private final LayerManager manager = new LayerManager(context, new TaskQueue() {
    @Override public void enqueue(AsyncTasks.BaseRequest request) {
      sent.add(request);
    }
  });

  private Layer defaultLayer(int i) {
    return (Layer) manager.getDefaultLayers().getChild(i);
  }

  @Test
  public void anActivatedLayerIsAskedForAndSavedAndTheOldestGivesWayToAFifth() {
    manager.setTrafficIncidentMode(1);
    for (int i = 0; i < 4; i++) {
      manager.activateLayer(defaultLayer(i));
    }
    // Each dynamic layer without zoom levels is asked of the server (layer info, type 46); the
    // recent layers' state (type 57) is asked from another thread.
    int infoRequests = 0;
    for (AsyncTasks.BaseRequest request : new ArrayList<>(sent)) {
      infoRequests += request.getRequestType() == 46 ? 1 : 0;
    }
    assertEquals(4, infoRequests);
    // Four active at most: the oldest layer that is not a system layer went.
    assertEquals(4, manager.getActiveLayerCount());
    assertFalse(defaultLayer(0).isAdded());
    assertTrue(defaultLayer(3).isAdded());
    assertEquals(defaultLayer(1).getLabel() + "|" + defaultLayer(2).getLabel() + "|"
        + defaultLayer(3).getLabel(),
        context.getSharedPreferences("DalroRio", 0).getString("ActiveDefaultLayers", null));
  }

  @Test
  public void trafficIncidentModesSetTheZoomRangeOrTurnTheLayerOff() {
    manager.setTrafficIncidentMode(0);
    Layer incidents = manager.getActiveLayers()[0];
    assertTrue(incidents.isInZoomRange(15f));
    assertFalse(incidents.isInZoomRange(16f));
    manager.setTrafficIncidentMode(1);
    assertTrue(incidents.isInZoomRange(30f));
    manager.setTrafficIncidentMode(2);
    assertEquals(0, manager.getActiveLayerCount());
  }
}
