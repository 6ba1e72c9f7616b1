/*
 * Creates and updates the on-screen map buttons of a touchscreen device. initialize resets the
 * toolbar state, then builds buttons through createButton, which maps a numeric type to a view id,
 * background, content description and optional label and highlight views, finds that view in the
 * button container or the root view, and wraps the touch listener in a RetryClickListener. Other
 * methods show or hide single views by id, set header and title text, and swap backgrounds or
 * icons from state. One instance is shared through setInstance and getInstance.
 */
package com.google.googlenav.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.bx_2;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.actionbar.ActionBarState;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.android.ReloadPlacesTask;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.android.AndroidBubbleView;
import com.google.googlenav.ui.android.AndroidVectorView;
import com.google.googlenav.ui.android.BaseAndroidView;
import com.google.googlenav.ui.android.ButtonContainer;
import com.google.googlenav.ui.view.android.BubbleCardView;
import com.google.googlenav.ui.view.android.InfoCardView;
import com.google.googlenav.ui.view.android.RetryClickListener;

import directions.InfoCard;
import tooltip.TooltipManager;

import java.util.List;

/**
 * Implements the buttons used when displaying the map on a touchscreen device.
 */
public class TouchscreenButtons {
  private static TouchscreenButtons instance;
  private static final Object instanceLock = new Object();
  private static boolean initialized = false;

  /**
   * Map view whose root view is searched for overlay, toolbar and location buttons; cast to
   * AndroidVectorView when vector view is enabled.
   */
  private final BaseAndroidView view;
  private final ViewGroup container;
  /**
   * Chosen once in the constructor from the vector view setting.
   */
  private final CardView buttonStrategy;
  private final ButtonContainer buttonContainer;

  /**
   * Set only when the map button is enabled during initialize; otherwise it stays null.
   */
  private View mapButtonView;

  /**
   * Set the instance of TouchscreenButtons.
   */
  public static void setInstance(TouchscreenButtons instance) {
    TouchscreenButtons.instance = instance;
  }

  public static TouchscreenButtons getInstance() {
    return instance;
  }

  public TouchscreenButtons(ViewGroup container, BaseAndroidView view,
      ButtonContainer buttons) {
    this.view = view;
    this.container = container;
    // With vector view a plain CardView is built over the container; otherwise a BubbleCardView
    // wraps a bubble view looked up under the root view.
    buttonStrategy = AppConfig.getInstance().isVectorViewEnabled() ?
        new CardView(container, view, false) :
        new BubbleCardView(
            container, (AndroidBubbleView) view.getRootView().findViewById(2131755087));
    this.buttonContainer = buttons;
  }

  /**
   * Initialize the Touch buttons.
   */
  public void initialize(UiController controller) {
    controller.getToolbarState().reset();
    if (AndroidFeatures.needsMenuButton()) {
      // Type 6 is the menu button; if its view is absent from the button container, createButton
      // returns null and nothing is added.
      createButton(6, new MenuButtonListener(this, controller), null);
    }
    if (AppConfig.getInstance().hasToolbarButtons()) {
      addButtonListeners(controller);
    }
  }

  /**
   * Order: map button when enabled, location, title, mode button only when the map button is
   * disabled, then data and settings, so map and mode buttons are never both created.
   */
  private void addButtonListeners(UiController controller) {
    if (AppConfig.getInstance().isMapButtonEnabled()) {
      // The map button gets no touch listener; its view is taken from the returned listener and
      // passed to the tooltip manager.
      mapButtonView = ((RetryClickListener) createButton(8,
          null, null)).getView();
      TooltipManager.getInstance().show(mapButtonView, null);
    }
    createButton(11, new LocationButtonListener(this, controller), null);
    // The title line has style ACTION_BAR_TITLE, so with an action bar setActionBarTitle does not
    // use this text.
    setActionBarTitle(bx_2.a(
        new DisplayLine[] {DisplayLine.createTitle(Strings.get(1272), LabelStyle.ACTION_BAR_TITLE)}));
    if (!AppConfig.getInstance().isMapButtonEnabled()) {
      createButton(12, new ModeButtonListener(this, controller), null);
    }
    createButton(13, new DataButtonListener(this, controller), null);
    createButton(14, new SettingsButtonListener(this, controller), null);
  }

  public View getMapButtonView() {
    return mapButtonView;
  }

  /**
   * Only a vector view is refreshed; the view must be an AndroidVectorView whenever vector view is
   * enabled, or the cast fails.
   */
  public void refreshVectorView() {
    if (AppConfig.getInstance().isVectorViewEnabled()) {
      ((AndroidVectorView) view).refreshMap();
    }
  }

  /**
   * Performs all of the Android specific tasks when creating a new button.
   * A value of -1 means that the attribute is not used.
   */
  public CardView createButton(int type, TouchListener identity, String label) {
    // Defaults for fields a case leaves unset: -1 means the attribute is skipped later, and the
    // description falls back to 247.
    int contentDesc = 247;
    int labelId = -1;
    int backgroundResource = -1;
    int buttonId = 0;
    int highlightId = -1;
    // Each type sets its own view id, background and description; any type outside 1 to 21 throws
    // IllegalArgumentException.
    switch(type) {
      case 1:
        contentDesc = 1571;
        backgroundResource = 2130837647;
        buttonId = 2131755116;
        break;
      case 2:
        contentDesc = 1572;
        backgroundResource = 2130837643;
        buttonId = 2131755115;
        break;
      case 3:
        contentDesc = 1000;
        backgroundResource = 2130837627;
        buttonId = 2131755111;
        break;
      case 4:
        contentDesc = 775;
        backgroundResource = 2130837617;
        buttonId = 2131755113;
        break;
      case 5:
      // Types 5 and 15 to 18 use overlay views with a label and highlight when overlay buttons are
      // on, or a container view otherwise.
      case 15:
      case 16:
      case 17:
      case 18:
        if (AppConfig.getInstance().usesOverlayButtons()) {
          buttonId = 2131755733;
          switch (type) {
            case 15:
              backgroundResource = 2130837596;
              contentDesc = 1274;
              break;
            case 16:
              // Type 16 keeps the default description 247 in overlay mode.
              backgroundResource = 2130837584;
              break;
            case 17:
              backgroundResource = 2130837589;
              contentDesc = 426;
              break;
            case 18:
              backgroundResource = 2130837598;
              contentDesc = -1;
              break;
            default:
              backgroundResource = 2130837581;
              contentDesc = -1;
              break;
          }
          // Only overlay buttons set a label and highlight view.
          labelId = 2131755734;
          highlightId = 2131755732;
        } else {
          buttonId = 2131755110;
          switch (type) {
            case 15:
              backgroundResource = 2130837594;
              contentDesc = 1274;
              break;
            case 16:
              backgroundResource = 2130837582;
              contentDesc = 247;
              break;
            case 17:
              backgroundResource = 2130837587;
              contentDesc = 426;
              break;
            // Types 5 and 18 both use this branch without overlay buttons, with no content
            // description.
            default:
              backgroundResource = 2130837581;
              contentDesc = -1;
              break;
          }
        }
        break;
      case 6:
      case 19:
        contentDesc = 708;
        backgroundResource = 2130837614;
        buttonId = 2131755121;
        break;
      case 7:
        backgroundResource = 2130837549;
        buttonId = 2131755120;
        contentDesc = 88;
        break;
      // Types 8, 11, 12, 13 and 14 keep their existing background since none is set.
      case 8:
        contentDesc = 480;
        buttonId = 2131755440;
        break;
      case 9:
        backgroundResource = 2130837600;
        buttonId = 2131755118;
        contentDesc = 690;
        break;
      case 10:
        backgroundResource = 2130837601;
        buttonId = 2131755119;
        contentDesc = 691;
        break;
      case 11:
        contentDesc = 1270;
        buttonId = 2131755524;
        break;
      case 12:
        contentDesc = 909;
        buttonId = 2131755526;
        break;
      case 13:
        contentDesc = 561;
        buttonId = 2131755528;
        break;
      case 14:
        contentDesc = 708;
        buttonId = 2131755529;
        break;
      case 20:
        backgroundResource = 2130837624;
        buttonId = 2131755112;
        contentDesc = 780;
        break;
      case 21:
        backgroundResource = 2130837565;
        buttonId = 2131755122;
        contentDesc = 219;
        break;
      default:
        throw new IllegalArgumentException("Unknown touchscreen button type: " + type);
    }

    View buttonParent;
    // Types 8 and 11 to 14, and types 5 and 15 to 18 when overlay buttons are on, are searched
    // under the root view; the rest in the button container.
    switch (type) {
      case 5:
      case 15:
      case 16:
      case 17:
      case 18:
        if (AppConfig.getInstance().usesOverlayButtons()) {
          buttonParent = view.getRootView();
        } else {
          buttonParent = buttonContainer;
        }
        break;
      case 8:
      case 11:
      case 12:
      case 13:
      case 14:
        buttonParent = view.getRootView();
        break;
      default:
        buttonParent = buttonContainer;
    }

    // A missing view makes the method return null before any view is changed.
    View button = buttonParent.findViewById(buttonId);
    if (button == null) {
      return null;
    }

    if (backgroundResource != -1) {
      button.setBackgroundResource(backgroundResource);
    }
    // The label text comes from the label argument and is set only on overlay buttons.
    if (labelId != -1) {
      ((TextView)buttonParent.findViewById(labelId)).setText(label);
    }
    if (contentDesc != -1) {
      button.setContentDescription(Strings.get(contentDesc));
    }
    // identity returns its argument unchanged, so a null listener stays null.
    identity = identity(identity);
    RetryClickListener retryClickListener;
    // With a highlight view the click listener is attached to the highlight instead of the button,
    // and the highlight is made visible.
    if (highlightId == -1) {
      retryClickListener = new RetryClickListener(button, identity);
    } else {
      View buttonHighlight = buttonParent.findViewById(highlightId);
      retryClickListener = new RetryClickListener(buttonHighlight,
          identity);
      buttonHighlight.setVisibility(View.VISIBLE);
    }
    // Type 8 is shown only when the map button is enabled; type 12 also shows its divider; every
    // other type is shown.
    if (type == 8) {
      button.setVisibility(AppConfig.getInstance().isMapButtonEnabled() ? View.VISIBLE : View.GONE);
    }
    else {
      button.setVisibility(View.VISIBLE);
      if (type == 12) {
        View modeButtonDivider = buttonParent.findViewById(2131755527);
        modeButtonDivider.setVisibility(View.VISIBLE);
      }
    }
    return retryClickListener;
  }

  public ButtonContainer getButtonContainer() {
    return buttonContainer;
  }

  public void setHeaderText(DisplayLine label) {
    TextView header = (TextView) buttonContainer.findViewById(2131755114);
    header.setText(MapContext.formatLine(label));
    header.setVisibility(View.VISIBLE);
    // Only the left padding becomes 100 pixels; top, right and bottom keep their current values.
    if (AppConfig.getInstance().needsHeaderPadding()) {
      int sidePadding = 100; // This is a magic number
      header.setPadding(sidePadding, header.getPaddingTop(), header.getPaddingRight(),
          header.getPaddingBottom());
    }
  }

  public CardView createInfoView(InfoCard card, ParentScreen parentScreen,
      boolean fullHeight) {
    return new InfoCardView(buttonContainer, card, parentScreen, fullHeight);
  }

  /**
   * The list must be non-empty with a DisplayLine first, since that line's style is read.
   */
  public void setActionBarTitle(List line) {
    if (AppConfig.getInstance().hasActionBar()) {
      // Identity comparison: a first line in ACTION_BAR_TITLE style bypasses formatting, while any
      // other style sets the title to the formatted lines.
      if (LabelStyle.ACTION_BAR_TITLE == ((DisplayLine) line.get(0)).style) {
        ActionBarState.getInstance().setTitle("");
      } else {
        ActionBarState.getInstance()
            .setTitle(MapContext.formatLines(line).toString());
      }
    } else {
      // Without an action bar the lines go into a text view under the root view, skipped if that
      // view is absent.
      TextView label =
          (TextView) view.getRootView().findViewById(2131755017);
      if (label != null) {
        label.setText(MapContext.formatLines(line));
      }
    }
  }

  public boolean isActionBarShowing() {
    return AppConfig.getInstance().hasActionBar()
        && ActionBarState.getInstance().isShowing();
  }

  /**
   * Looks up the same view id that createButton uses for type 14, and does nothing if it is
   * absent.
   */
  public void setCenterIcon(int type) {
    ImageView imageView =
        (ImageView) view.getRootView().findViewById(2131755529);
    if (imageView != null) {
      imageView.setImageResource(getIconResource(type));
    }
  }

  /**
   * Maps types 1 to 5 to drawable ids; any other type returns -1.
   */
  private int getIconResource(int type) {
    int res = -1;
    switch (type) {
      case 1:
        res = 2130837636;
        break;
      case 2:
        res = 2130837640;
        break;
      case 3:
        res = 2130837638;
        break;
      case 4:
        res = 2130837567;
        break;
      case 5:
        res = 2130837569;
        break;
    }
    return res;
  }

  public static TouchListener identity(TouchListener listener) {
    return listener;
  }

  public static View.OnClickListener identityListener(View.OnClickListener listener) {
    return listener;
  }

  public static void setClickListener(View view, View.OnClickListener listener) {
    view.setOnClickListener(identityListener(listener));
  }

  public ViewGroup getContainer() {
    return container;
  }

  /** The root view of the screen the buttons are shown in (its ScreenLayout on tablets). */
  public View getContentView() {
    return container.getRootView();
  }

  public View getLocationButton() {
    // showLocationButton and hideLocationButton use this same view id.
    return view.getRootView().findViewById(2131755521);
  }

  /**
   * Shows the location button.
   */
  public void showLocationButton() {
    View locationButton =
        view.getRootView().findViewById(2131755521);
    // Only a GONE button is shown; an INVISIBLE one stays as it is.
    if (locationButton != null && locationButton.getVisibility() == View.GONE) {
      locationButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Hides the location button.
   *
   * @return True if the button was actually hidden.
   */
  public boolean hideLocationButton() {
    View v = view.getRootView().findViewById(2131755521);
    // Only a VISIBLE button is hidden, so a second call returns false.
    if (v != null && v.getVisibility() == View.VISIBLE) {
      v.setVisibility(View.GONE);
      return true;
    } else {
      return false;
    }
  }

  public void pauseButtons() {
    buttonContainer.pause();
  }

  public void resumeButtons() {
    buttonContainer.resume();
  }

  /**
   * Updates the user location button if visible. The button
   * changes its background resource to reflect the state of
   * {@link ReloadPlacesTask#current}.
   *
   * @return {@code true} if the button background was updated.
   */
  public boolean updateButtonBackground() {
    boolean updated = false;
    // The same view id that createButton uses for types 6 and 19, looked up in the button
    // container.
    View userButton = buttonContainer.findViewById(2131755121);
    if ((userButton != null) && (userButton.getVisibility() == View.VISIBLE)) {
      // Update button background.
      updated = true;
      // States 4 and 5 each get their own background; state 3 and any other state share one
      // background.
      switch (ReloadPlacesTask.current.getState()) {
        case 3:
          userButton.setBackgroundResource(2130837606);
          break;
        case 4:
          userButton.setBackgroundResource(2130837607);
          break;
        case 5:
          userButton.setBackgroundResource(2130837610);
          break;
        default:
          userButton.setBackgroundResource(2130837606);
          break;
      }
    }
    return updated;
  }

  /**
   * Set the compass margins on the vector view.
   */
  public void setCompassMargins(int bottomMargin, int leftMargin) {
    // Unlike refreshVectorView this checks the view's type, so other views are skipped.
    if (view instanceof AndroidVectorView) {
      ((AndroidVectorView) view).setCompassMargin(bottomMargin, leftMargin);
    }
  }
}
