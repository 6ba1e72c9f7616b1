package app.contribute;

import com.google.android.apps.maps.R;

import android.view.View;

import com.google.googlenav.DismissedStore;
import com.google.googlenav.UserSession;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.wizard.ContributeNavigator;

import java.util.List;

/**
 * The contribute screen: the check-in status banner, the review prompt for the navigator's place,
 * the recent places to review (suggestions card) and the grid of the place-search categories.
 */
public class ContributeScreen extends BaseDialog {

  private final ContributeNavigator navigator;

  private final CategoryGrid grid;

  private final ReviewPromptView reviewPrompt;

  private final StatusBanner banner;

  /** The suggestions dismissed on the card; kept while the app runs. */
  static final DismissedStore DISMISSED = new DismissedStore();

  private final SuggestionsCard suggestions;

  private final String title;

  public ContributeScreen(ContributeNavigator navigator, String title, String placeName,
      List categories) {
    super(R.style.ContributeDialogTheme);
    this.navigator = navigator;
    this.title = title;
    grid = new CategoryGrid(categories);
    reviewPrompt = new ReviewPromptView(placeName != null, placeName, navigator);
    banner = new StatusBanner(navigator);
    suggestions = new SuggestionsCard(navigator, DISMISSED);
  }

  /** The title: with it BaseDialog keeps the window's title bar, which shows it. */
  @Override
  public String getTitle() {
    return title;
  }

  @Override
  protected View createContentView() {
    View root = MapContext.inflate(R.layout.contribute_view, null, false);
    banner.bind(root.findViewById(R.id.contribute_status_banner));
    banner.update(null, false, UserSession.getInstance().isSignedIn());
    reviewPrompt.bind(root);
    grid.bind(navigator, root);
    suggestions.bind(root);
    return root;
  }

  @Override
  protected void onStop() {
    suggestions.detach();
    super.onStop();
  }

  /** Shows the categories again (after the category editor changed them). */
  public void updateCategories(List categories) {
    grid.update(navigator, categories);
  }
}
