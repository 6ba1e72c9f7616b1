/*
 * Opens the location prompt through the activity host's location wizard, passing an action that
 * records each run. It then checks the prompt's heading and button texts, and that one tap of the
 * button runs the action exactly once.
 */
package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** The location prompt, opened through the host the main activity makes. */
@RunWith(RobolectricTestRunner.class)
public class LocationPromptTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void thePromptsButtonRunsTheActionOfItsLocation() throws Exception {
    MapsActivity activity = app.start(null);
    ActivityHost host = activity.getState().getUiController().getActivityHost();
    List<String> runs = new ArrayList<>();
    // The lambda appends to runs, so the list's contents count how often the prompt ran its
    // action.
    host.getLocationWizard().setLocation(() -> runs.add("run"));

    Dialog prompt = ShadowDialog.getLatestDialog();
    TextView heading = prompt.findViewById(R.id.location_prompt_heading);
    assertEquals("[454]", heading.getText().toString());
    TextView button = prompt.findViewById(R.id.location_prompt_button);
    assertEquals("[453]", button.getText().toString());
    MapsApp.tap(button);
    // One entry means the single tap ran the action once.
    assertEquals(List.of("run"), runs);
  }
}
