/*
 * Exercises wizards reached through the ActivityHost of a fully set-up MapsActivity: an
 * offer-settings dialog, a confirm prompt, a category picker and a date-time step. Before each
 * test the activity is built and startup data is awaited, and only then is the host fetched. Each
 * test opens a step and works its dialog by taps or direct calls. It then checks the saved
 * preference, the reported answers or the returned value, and that the host's current step is
 * cleared.
 */
package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ListView;
import directions.TimeOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import android.os.Looper;
import android.widget.RadioButton;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.common.Config;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** Wizards opened through the host that the main activity makes. */
@RunWith(RobolectricTestRunner.class)
public class WizardHostTest {
  @Rule public final MapsApp app = new MapsApp();
  /**
   * Set in start before each test.
   */
  private MapsActivity activity;
  private ActivityHost host;

  @Before
  public void start() throws Exception {
    activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    // Polls up to 500 rounds of a main-looper idle plus a 20 ms sleep, about ten seconds at most,
    // until startup data arrives. If it never arrives, the loop just ends and the test carries on.
    for (int i = 0; i < 500 && Config.getInstance().getStartupData() == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    host = activity.getState().getUiController().getActivityHost();
  }

  @Test
  public void offerSettingTurnedOnIsSavedAndTheWizardCloses() {
    OfferSettingsWizard wizard = host.getOfferSettingsWizard();
    wizard.enter();
    // Entering makes the wizard the host's current step, which closing it must clear again.
    assertSame(wizard, host.getCurrentStep());
    Dialog dialog = ShadowDialog.getLatestDialog();
    RadioButton no = dialog.findViewById(R.id.offer_settings_disable_button);
    // With no saved preference, the dialog starts with the disable button checked.
    assertTrue("nothing saved yet: off is checked", no.isChecked());

    MapsApp.tap(dialog.findViewById(R.id.offer_settings_enable_button));
    // Runs the work posted by the tap, so saving and dismissing finish before the checks.
    shadowOf(Looper.getMainLooper()).idle();

    // The preference is read with -1 as default, so -1 would mean nothing was saved; the enable
    // choice is stored as 1.
    assertEquals(1, Config.getInstance().getPreferences().getLong("OFFER_SETTINGS_PREFERENCE", -1));
    assertFalse(dialog.isShowing());
    assertNull(host.getCurrentStep());
    // Opened again, the dialog shows the saved choice.
    wizard.enter();
    assertTrue(((RadioButton) ShadowDialog.getLatestDialog()
        .findViewById(R.id.offer_settings_enable_button)).isChecked());
  }

  @Test
  public void confirmPromptReportsOkThenCancelByBack() {
    List<String> answers = new ArrayList<>();
    WizardListener listener = new WizardListener() {
      @Override public void onConfirm() { answers.add("confirm"); }
      @Override public void onCancel() { answers.add("cancel"); }
    };
    // The listener is given to the prompt before each answer: the positive button (button1) must
    // report confirm, and cancelling the next prompt must report cancel.
    host.getActionDialogWizard().setListener(listener);
    MapsApp.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    host.getActionDialogWizard().setListener(listener);
    ShadowDialog.getLatestDialog().cancel();
    // cancel() stands for backing out; idling delivers the resulting cancel callback.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("confirm", "cancel"), answers);
    assertNull(host.getCurrentStep());
  }

  @Test
  public void categoryAddedInThePickerIsSavedAndAnEmptyNameAddsNothing() {
    int before = host.getCategoryWizardStep().getAllCategories().size();
    List<String> changes = new ArrayList<>();
    // The callback is expected to run once for each category actually added.
    host.pickCategory(() -> changes.add("done"));
    Dialog picker = ShadowDialog.getLatestDialog();
    Button ok = find(picker.findViewById(android.R.id.content), Button.class);
    // OK with an empty name must not call back.
    MapsApp.tap(ok);
    assertTrue("empty name: nothing added", changes.isEmpty());
    ListView list = find(picker.findViewById(android.R.id.content), ListView.class);
    MapsApp.tapRow(list, 0);
    assertEquals(List.of("done"), changes);
    assertEquals(before + 1, host.getCategoryWizardStep().getAllCategories().size());
    // A fresh step reads the saved custom category back.
    assertEquals(before + 1, new CategoryWizardStep(host).getAllCategories().size());
  }

  @Test
  public void dateStepReturnsThePickedDayAndMode() {
    List<TimeOption> chosen = new ArrayList<>();
    // Starts from the epoch date with mode 1; the chosen TimeOption is handed to chosen::add.
    host.getDateTimeWizardStep().start(TimeOption.create(new Date(0), 1), chosen::add);
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((DateTimeDialog) dialog).onDateSet(null, 2030, Calendar.MARCH, 4);
    MapsApp.tap(dialog.findViewById(R.id.date_time_done));

    Calendar day = Calendar.getInstance();
    // Only the year and day of month are checked, and the mode 1 passed in must come back
    // unchanged.
    day.setTime(chosen.get(0).getDate());
    assertEquals(2030, day.get(Calendar.YEAR));
    assertEquals(4, day.get(Calendar.DAY_OF_MONTH));
    assertEquals(1, chosen.get(0).getMode());
    assertNull(host.getCurrentStep());
  }

  /** The first view of the given class in the tree, depth first. */
  private static <T> T find(android.view.View view, Class<T> type) {
    // The root is tested first, so a match at the root wins over its children.
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    // The ViewGroup check is part of the loop condition, so a plain view skips the loop and yields
    // null. For content holding a layout with a text view and then a button, a search for Button
    // visits content, the layout, the text view and then the button.
    for (int i = 0; view instanceof android.view.ViewGroup
        && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
      T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
