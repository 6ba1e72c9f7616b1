package login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.google.googlenav.common.Config;

import settings.UserSettings;

import java.io.IOException;

/**
 * Chooses the device account of type "com.google" and obtains its tokens from the AccountManager
 * (the device's sign-in service) for AccountLoginHelper.
 */
public final class AccountUtil {
  static final String ACCOUNT_TYPE = "com.google";

  /** Token types asked for, in order: the service token, then the SID and LSID tokens. */
  static final String AUTH_TOKEN_TYPE = "local";
  private static final String[] TOKEN_TYPES = {AUTH_TOKEN_TYPE, "SID", "LSID"};

  private AccountUtil() {
  }

  /**
   * The account whose name is the logged-in one; else, when nobody is logged in or that account
   * is gone, the first account. Null when there is none.
   */
  public static Account selectAccount(Account[] accounts) {
    if (accounts == null || accounts.length == 0) {
      return null;
    }
    LoginHelper helper = LoginHelper.getInstance();
    String name = helper == null ? null : helper.getAccountName();
    for (Account account : accounts) {
      if (account.name.equals(name)) {
        return account;
      }
    }
    return accounts[0];
  }

  /**
   * Opens the system screen for adding a "com.google" account. Unless forced, it opens only when
   * the device has no such account.
   */
  static void promptAddAccount(boolean force) {
    Context context = Config.getInstance().getContext();
    if (!force && AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE).length > 0) {
      return;
    }
    Intent intent = new Intent(Settings.ACTION_ADD_ACCOUNT)
        .putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] {ACCOUNT_TYPE})
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * Asks the AccountManager for the account's tokens and hands them to the installed
   * AccountLoginHelper: stored, account name saved, auth result reported. With an activity the
   * AccountManager may show its own sign-in screens there; without one, interactive lets it post
   * a notification when the user must act. force first invalidates the held SID and LSID tokens
   * (the caller has invalidated the auth token). No account, or no auth token, is a failed auth.
   */
  static void requestAuthToken(AccountManager manager, Account account, boolean interactive,
      boolean force, Activity activity) {
    LoginHelper helper = LoginHelper.getInstance();
    if (!(helper instanceof AccountLoginHelper)) {
      return;
    }
    AccountLoginHelper owner = (AccountLoginHelper) helper;
    if (account == null) {
      owner.handleAuthResult(false);
      return;
    }
    if (force) {
      if (owner.getSidToken() != null) {
        manager.invalidateAuthToken(ACCOUNT_TYPE, owner.getSidToken());
      }
      if (owner.getLsidToken() != null) {
        manager.invalidateAuthToken(ACCOUNT_TYPE, owner.getLsidToken());
      }
    }
    new TokenRequest(manager, account, interactive, activity, owner).requestNext();
  }

  /** Fetches the token types one after another, each in the callback of the one before. */
  private static final class TokenRequest implements AccountManagerCallback<Bundle> {
    private final AccountManager manager;
    private final Account account;
    private final boolean interactive;
    private final Activity activity;
    private final AccountLoginHelper owner;
    private final String[] tokens = new String[TOKEN_TYPES.length];
    private int index;

    TokenRequest(AccountManager manager, Account account, boolean interactive, Activity activity,
        AccountLoginHelper owner) {
      this.manager = manager;
      this.account = account;
      this.interactive = interactive;
      this.activity = activity;
      this.owner = owner;
    }

    void requestNext() {
      String type = TOKEN_TYPES[index];
      if (activity != null) {
        manager.getAuthToken(account, type, null, activity, this, null);
      } else {
        manager.getAuthToken(account, type, null, interactive, this, null);
      }
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
      String token = null;
      try {
        token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
      } catch (OperationCanceledException | AuthenticatorException | IOException e) {
        // No token of this type; handled below.
      }
      if (index == 0 && token == null) {
        owner.handleAuthResult(false);
        return;
      }
      tokens[index++] = token;
      if (index < TOKEN_TYPES.length) {
        requestNext();
        return;
      }
      UserSettings.getInstance().setAccountName(account.name);
      owner.setAccountName(account.name);
      owner.storeTokens(tokens[0], tokens[1], tokens[2], true);
      owner.handleAuthResult(true);
    }
  }
}
