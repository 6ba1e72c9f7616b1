package app.items;

import login.ActivityListener;

/**
 * API for a wizard session instance shared between activities in a wizard presentation
 */
public interface WizardSession extends ActivityListener, Lifecycle {

  public TaxonomyItemStore getStore(int storeId);

  /**
   * Acts on a single store; refreshAction covers all stores.
   */
  public void runAction(int storeId, WizardAction action);

  public void refreshAction(boolean forceRefresh, WizardAction action);

  public void pause();

  public void resume();
}
