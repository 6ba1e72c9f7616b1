/*
 * Manages login through a device account of the "com.google" type, keeping the auth, sid and lsid
 * tokens in memory and encrypted with a ProtoCipher in local storage. create() installs either
 * this helper or a NoLoginHelper as the shared LoginHelper. On construction, tokens from older
 * preference files are migrated, then the stored tokens are loaded. Token results arrive through
 * storeTokens and handleAuthResult, and RPC statuses lead to onStatusChanged and retryLogin. The
 * tokenRequestPending flag allows one outstanding token request at a time, and follow-up work runs
 * on the loader when one exists or inline when it does not.
 */
package login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import text.StringFormat;

import settings.UserSettings;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidGmmApplication;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.LocalStorage;
import com.google.googlenav.common.util.ByteEncoder;
import com.google.googlenav.common.util.DecodingException;
import com.google.googlenav.common.util.Profiler;

import eventlog.DebugLog;
import eventlog.ProtoCipher;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class to help manage user login.
 */
public class AccountLoginHelper extends LoginHelper {

  /**
   * Flips on each accepted retryLogin call: set when a forced refresh starts, cleared on the next
   * accepted call, which then requests nothing.
   */
  private boolean retrying;

  private final Context context;

  /**
   * Current auth token.
   */
  private  String authToken = null;

  /**
   *  The sid token
   */
  private  String sidToken = null;

  /**
   *  The lsid token
   */
  private   String lsidToken = null;

  /**
   * Whether a new token has been requested that has not been handled.
   */
  private AtomicBoolean tokenRequestPending = new AtomicBoolean(false);

  /**
   * When non-null, post-authentication and retry work is scheduled on it through TokenRefreshTask
   * or TokenRetryTask; when null, that work runs inline on the calling thread.
   */
  private AndroidSuggestListener loader;

  /**
   * Tokens are not stored unencrypted; all stored tokens go through this cipher.
   */
  private final ProtoCipher cipher;
 

  private AccountLoginHelper(final Context context, final AndroidSuggestListener loader,
      final ProtoCipher cipher) {
    this.context = context;
    this.loader = loader;
    this.cipher = cipher;

    // Migration runs first because it writes any old tokens through saveTokens, so reloadTokens
    // then reads the migrated encrypted values; base initialization runs once the token fields are
    // set.
    loadPreferences();
    reloadTokens();
    super.initialize();
  }

  /**
   * Installs the shared LoginHelper and returns it: the account-backed helper when the app config
   * supports account login, otherwise a NoLoginHelper. The cipher is created only on the account
   * branch.
   */
  public static LoginHelper create(final Context context, AndroidSuggestListener loader) {
    Profiler.start("AndroidLoginHelper.load");

    if (AppConfig.getInstance().supportsAccountLogin()) {
      final ProtoCipher cipher = ProtoCipher.create(context);
      LoginHelper.setInstance(new AccountLoginHelper(context, loader, cipher));
    } else {
      LoginHelper.setInstance(new NoLoginHelper());
    }
   
    Profiler.stop("AndroidLoginHelper.load");
    return LoginHelper.getInstance();
  }

  /**
   * Also clears the pending-token flag; a missing or undecodable stored value yields a null token.
   */
  private void reloadTokens() {
    tokenRequestPending.set(false);
    authToken = decryptToken(readEncryptedAuthToken());
    sidToken = decryptToken(readEncryptedSidToken());
    lsidToken = decryptToken(readEncryptedLsidToken());
  }

  private void loadPreferences() {
    migratePreferences(context.getSharedPreferences("login_helper", Context.MODE_PRIVATE), false);
    migratePreferences(context.getSharedPreferences("ids", Context.MODE_PRIVATE), true);
  }

  /**
   * Files without an auth token are left alone, even if they hold sid or lsid values. Values from
   * the "ids" file were stored encrypted, so they are decrypted before saving. Clearing the file
   * afterwards means a later start finds no auth token there and skips it.
   */
  private void migratePreferences(final SharedPreferences preferences, final boolean encrypted) {
    if (preferences == null) {
      return;
    }
    if (preferences.getString("auth_token", null) == null) {
      return;
    }

    String authToken = preferences.getString("auth_token", null);
    String sidToken = preferences.getString("sid_token", null);
    String lsidToken = preferences.getString("lsid_token", null);
    if (encrypted) {
      authToken = decryptToken(authToken);
      sidToken = decryptToken(sidToken);
      lsidToken = decryptToken(lsidToken);
    }
    saveTokens(authToken, sidToken, lsidToken);
    preferences.edit().clear().commit();
  }

  @Override
  public void refresh() {
    reloadTokens();
    super.refresh();
  }

  private String readEncryptedAuthToken() {
    return Config.getInstance().getPersistentStore().readString("auth_token_encrypted");
  }

  private String readEncryptedSidToken() {
    return Config.getInstance().getPersistentStore().readString("sid_token_encrypted");
  }

  private String readEncryptedLsidToken() {
    return Config.getInstance().getPersistentStore().readString("lsid_token_encrypted");
  }
  @Override
  protected boolean isLoggedIn() {
    // Login state depends only on an account name being set, not on holding a token.
    return getAccountName() != null;
  }
  @Override
  protected String getAuthToken() {
    return authToken;
  }
  @Override
  public String getSidToken() {
    return sidToken;
  }
  @Override
  public String getLsidToken() {
    return lsidToken;
  }

  @Override
  protected void logout() {
    // Runs while authToken still holds the token to invalidate; when no token is cached, nothing
    // is invalidated or erased.
    clearAccountToken();
    UserSettings.getInstance().setAccountName(null);
    setAccountName(null);
  }

  private void clearAccountToken(){
    if (authToken != null) {
      final AccountManager mgr = AccountManager.get(context);
      mgr.invalidateAuthToken("com.google", authToken);
      saveTokens(null, null, null);
    }
  }

  @Override
  public void reauthenticate() {
    // We just want to retry token acquisition without the other side effects of refreshAccount.
    refreshAccount(false, false);
  }

  @Override
  protected void completeLogin(final LifecycleComponent component, final boolean retry) {
    setLoginRequested(true);
    setRequestor(component);
    // A first attempt (retry false) may prompt to add an account when none exists; a retry never
    // prompts, and neither invalidates the current token.
    refreshAccount(!retry, false);
  }

  /**
   * With force set and a cached token, that token is invalidated first; otherwise the local
   * authToken stays null, so clearCookies does nothing. Example: retryLogin passes (false, true),
   * so the cached token is invalidated, cookies are removed when a UI activity exists, and a new
   * token is requested without an add-account prompt.
   */
  private void refreshAccount(boolean addIfMissing, boolean force) {
    String authToken = null;
    if (force && this.authToken != null) {
      authToken = this.authToken;
    }
    final AccountManager mgr = AccountManager.get(context);
    if (force && authToken != null) {
      // Invalidate the AuthToken.
      mgr.invalidateAuthToken("com.google", authToken);
    }

    Account account = AccountUtil.selectAccount(mgr.getAccountsByType(
        "com.google"));
    if (account == null && addIfMissing) {
      AccountUtil.promptAddAccount(force);
    }
    AndroidGmmApplication app = (AndroidGmmApplication) context.getApplicationContext();
    // Without a UI activity, the token is requested with a null activity and cookie clearing is
    // skipped.
    if( app.getUiController() == null ||  app.getUiController().getActivity() == null ) {
        AccountUtil.requestAuthToken(mgr, account, addIfMissing, force, null);
        return;
    }

    clearCookies(force, authToken);
    AccountUtil.requestAuthToken(mgr, account, addIfMissing, force,
        app.getUiController().getActivity());
  }

  private void clearCookies(boolean invalidate, String authToken) {
    if(invalidate && authToken != null) {
    // Clear all cookies.
      try {
        CookieSyncManager.getInstance();
      } catch (IllegalStateException e) {
        // The CookieSyncManager has not been initialized yet; skip clearing.
        return;
      }
      final CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.removeAllCookie();
    }
  }

  /**
   * fromAccountManager true also clears the pending-token flag and signals that tokens were stored
   * and login completed; false only saves and reports a state change.
   */
  public void storeTokens(final String authToken, final String sidToken, final String lsidToken, boolean fromAccountManager) {
    storeTokensAndNotify(authToken, sidToken, lsidToken, fromAccountManager);
  }

  private void storeTokensAndNotify(final String authToken, final String sidToken, final String lsidToken, boolean refresh) {
      if (refresh) {
        storeTokensAndRefresh(authToken, sidToken, lsidToken);
      } else {
        storeTokensAndSync(authToken, sidToken, lsidToken);
      }
  }

  private void storeTokensAndRefresh(final String authToken, final String sidToken, final String lsidToken) {
    tokenRequestPending.set(false);
    saveTokens(authToken, sidToken, lsidToken);
    this.onTokensStored();
    this.onLoginCompleted();
  }

  private void storeTokensAndSync(final String authToken, final String sidToken, final String lsidToken) {
    saveTokens(authToken, sidToken, lsidToken);
    this.onLoginStateChanged();
  }

  /**
   * Fields are set before encryption, so the getters return the new tokens at once; null or empty
   * tokens are stored as null, and the store is committed once after all three puts.
   */
  private void saveTokens(final String authToken, final String sidToken, final String lsidToken) {
	    this.authToken = authToken;
	    this.sidToken = sidToken;
	    this.lsidToken = lsidToken;
	    LocalStorage store = Config.getInstance().getLocalStorage();
	    putEncryptedToken("auth_token_encrypted", encryptToken(this.authToken), store);
	    putEncryptedToken("sid_token_encrypted", encryptToken(this.sidToken), store);
	    putEncryptedToken("lsid_token_encrypted", encryptToken(this.lsidToken), store);
	    store.commit();
	  }

  /**
   * Writes the string in DataOutput UTF form, a two-byte length then modified UTF-8, so "abc"
   * becomes 00 03 61 62 63. On IOException the failure is logged and the key is left unchanged.
   */
  private void putEncryptedToken(final String key, final String value, final LocalStorage store){
    if (value == null) {
      store.put(key, null);
    } else {
      try {
        ByteArrayOutputStream bos = new ByteArrayOutputStream() ;
        DataOutputStream dos = new DataOutputStream(bos);
        dos.writeUTF(value);
        store.put(key, bos.toByteArray());
      } catch (IOException ioe) {
        DebugLog.logException("LoginHelper - setting " + key + " failed.", ioe);
      }
    }
  }

  public void handleAuthResult(boolean success) {
    dispatchAuthResult(success);
  }

  private void dispatchAuthResult(boolean success) {
    if (success) {
      notifyAuthSuccess();
    } else {
      notifyAuthFailure();
    }
  }

  /**
   * Queued requests go through a TokenRefreshTask when a loader exists, or run inline otherwise;
   * onAuthSucceeded is called in both cases.
   */
  private void notifyAuthSuccess() {
    tokenRequestPending.set(false);
    if (loader != null) {
      loader.schedule(new TokenRefreshTask(this), false);
    } else {
      this.processPendingRequests();
    }
    this.onAuthSucceeded();
  }

  private void notifyAuthFailure() {
    this.onLoginFailed();
    this.onLoginStateChanged();
  }

  @Override
  public void onStatusChanged(int rpcStatus) {
    // Statuses 0, 5, 6 and 7 need no action; 4 requests a new token; any
    // other status processes the pending requests.
    if (rpcStatus >= 0) {
      // Reached only for non-negative statuses; negative ones are ignored.
      switch (rpcStatus) {
        case 0:
        case 5:
        case 6:
        case 7:
          break;

        case 4:
          retryLogin();
          break;

        default:
          if (loader != null) {
            loader.schedule(new TokenRetryTask(this), false);
          } else {
            this.processPendingRequests();
          }
          break;
      }
    }
  }

  @Override
  public void retryLogin() {
    // getAndSet lets one caller through until reloadTokens, storeTokensAndRefresh or
    // notifyAuthSuccess clears the flag. Trace: the first call sets retrying and forces a refresh;
    // once tokens arrive and the flag clears, the next call only resets retrying and leaves the
    // flag set.
    if (!tokenRequestPending.getAndSet(true)) {
      if (!retrying) {
        retrying = true;
        // Invalidate the current token and request a new one.
        refreshAccount(false, true);
      } else {
        // We've retried already
        retrying = false;
      }
    }
  }

  /**
   * Null or empty tokens become null so they are stored as absent; bytes use the default charset,
   * as decryptToken's new String(plain) does.
   */
  private String encryptToken(final String token){
    if (StringFormat.isEmpty(token)) {
      return null;
    }
    return ByteEncoder.encode(cipher.encrypt(token.getBytes()));
  }

  /**
   * Decodes, then decrypts. Empty input, a decoding error, an empty decoded array or empty
   * plaintext all give null instead of an exception.
   */
  private String decryptToken(final String token){
    try {
      if ((StringFormat.isEmpty(token)) || (token.getBytes() == null)) {
        return null;
      }
      byte[] decoded = ByteEncoder.decode(token.getBytes());
  
      if ((decoded != null) && (decoded.length > 0)) {
        byte[] plain = this.cipher.decrypt(decoded);
        if ((plain != null) && (plain.length > 0)) {
          return new String(plain);
        }
      }
      return null;
    } catch (DecodingException e) {
      // ignore and default to null token
    }
    return null;
  }
}
