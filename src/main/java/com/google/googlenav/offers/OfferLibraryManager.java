/*
 * Keeps one process-wide manager that initializes the offer details library and its log session
 * once, and reinitializes the library when the signed-in account changes. getOrCreate must run
 * first, because getInstance returns null until then. The atomic flag lets concurrent callers
 * trigger initialization at most once. Account changes before that need no work, since
 * initialization reads the current account.
 */
package com.google.googlenav.offers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.apps.common.offerslib.LibraryConfig;
import com.google.android.apps.common.offerslib.LibraryStrings;
import com.google.android.apps.common.offerslib.OfferDetailsFragment;
import com.google.android.apps.common.offerslib.OfferLogClient;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.ThreadUtil;
import com.google.googlenav.ui.MapContext;

import login.AccountUtil;
import login.Candidate;
import login.LoginHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Responsible for managing the initialization and global state of the Offer modules.
 * 
 * Singleton-ish.
 */
public class OfferLibraryManager implements Candidate {
  
  private static OfferLibraryManager instance;
  
  /**
   * Set before initialization runs, so an exception during initialization leaves it true and later
   * calls skip initialization.
   */
  private AtomicBoolean initialized = new AtomicBoolean(false);

  private AndroidSuggestListener eventHost;

  private OfferLibraryManager(AndroidSuggestListener eventHost) {
    this.eventHost = eventHost;
  }
  
  /**
   * Initializes the libraries once, and in-place, for the currently active account.
   */
  public void initializeOnce() {
    if (initialized.getAndSet(true)) {
      return;
    }
    Context context = MapContext.getInstance().getContext();
    LibraryConfig config = buildLibraryConfig();
    OfferDetailsFragment.initialize(context, config, getOfferAccount(context));
    OfferLogClient logClient = OfferLogClient.getInstance(context);
    logClient.updateSession(config);
  }

  public static LibraryConfig buildLibraryConfig() {
    // Combines a fixed client id and version, three localized strings, and debug, dogfood and
    // logging flags. The last flag is true when either thread debugging or logging is enabled.
    return new LibraryConfig("gmm",
        "6.14.4",
        new LibraryStrings(Strings.get(677),
            Strings.get(770),
            Strings.get(1521)),
        AppConfig.getInstance().isDebugBuild(),
        AppConfig.getInstance().isDogfoodBuild(),
        ThreadUtil.isDebugEnabled() || ThreadUtil.isLoggingEnabled());
  }

  public static Account getOfferAccount(Context context) {
    // Returns null when there is no session or the session has no account name. Otherwise it
    // selects from the device's "com.google" accounts.
    return LoginHelper.getSession() != null
        && LoginHelper.getSession().getAccountName()
        != null ?
            AccountUtil.selectAccount(AccountManager.get(context).getAccountsByType("com.google")) :
              null;
  }

  /**
   * Only account changes affect the library. The other sign-in events are ignored.
   */
  @Override
  public void onSignInStarted() {
    
  }

  @Override
  public void onAccountChanged() {
    if (initialized.get()) {
      // The relaunch runs later on the event host and reads the account at that time.
      eventHost.post(new OfferLibraryLaunchTask(this), true);
    }
  }
  
  @Override
  public void onSignInFailed() {
    
  }
  
  @Override
  public void onSignOut() {
    
  }
  
  @Override
  public void onSignInCancelled() {
    
  }

  public static OfferLibraryManager getOrCreate(AndroidSuggestListener eventhost) {
    // The first call's event host is kept. Later arguments are ignored.
    if (instance == null) {
      instance = new OfferLibraryManager(eventhost);
    }
    return instance;
  }

  /** The library keeps no pending work of its own (its logs are sent at once): nothing to cancel. */
  public void cancelAll() {
  }

  public static OfferLibraryManager getInstance() {
    return instance;
  }
}
