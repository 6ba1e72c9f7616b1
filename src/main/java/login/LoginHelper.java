package login;

import android.accounts.Account;

import settings.UserSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the login helpers. It holds the shared instance, the signed-in account name, the login
 * request in progress with its requestor, the requests waiting for a login, and the listeners told
 * when the login state changes. Subclasses obtain and keep the tokens.
 */
public abstract class LoginHelper {
  /** Login state set when the server rejected the credentials; new tokens clear it. */
  public static final int STATE_REJECTED = 3;

  private static volatile LoginHelper instance;

  private final List<LoginStateListener> listeners = new CopyOnWriteArrayList<>();
  private final List<Candidate> candidates = new CopyOnWriteArrayList<>();
  private final List<Runnable> pendingRequests = new ArrayList<>();

  private volatile String accountName;
  private volatile int loginState;
  private boolean loginRequested;
  private LifecycleComponent requestor;

  /** The installed helper, or null before AccountLoginHelper.create. */
  public static LoginHelper getInstance() {
    return instance;
  }

  public static void setInstance(LoginHelper helper) {
    instance = helper;
  }

  /** The installed helper while an account is logged in, else null. */
  public static LoginHelper getSession() {
    LoginHelper helper = instance;
    return helper != null && helper.isLoggedIn() ? helper : null;
  }

  /** Restores the account name saved by the last run. */
  protected void initialize() {
    accountName = UserSettings.getInstance().getAccountName();
  }

  /** Reads the saved state again and tells the listeners. */
  public void refresh() {
    initialize();
    onLoginStateChanged();
  }

  /** Whether an account is chosen; a token need not be held. */
  protected abstract boolean isLoggedIn();

  protected abstract String getAuthToken();

  public abstract String getSidToken();

  public abstract String getLsidToken();

  protected abstract void logout();

  /** Obtains a new token for the current account. */
  public abstract void reauthenticate();

  /** Starts a login for requestor; a retry never prompts the user to add an account. */
  protected abstract void completeLogin(LifecycleComponent requestor, boolean retry);

  /** Starts a login for requestor, which is told how it ends (see completeLogin). */
  public void requestLogin(LifecycleComponent requestor) {
    candidates.forEach(Candidate::onSignInStarted);
    completeLogin(requestor, false);
  }

  /** Handles the login status a server reply carried. */
  public abstract void onStatusChanged(int rpcStatus);

  /** Invalidates the token and requests a new one; a helper without tokens has none to renew. */
  public void retryLogin() {
  }

  /** Logged in, holding an auth token, and not rejected by the server since the token came. */
  public boolean isSignedIn() {
    return isLoggedIn() && getAuthToken() != null && loginState != STATE_REJECTED;
  }

  /** The device account that is logged in, or null. */
  public Account getAccount() {
    String name = accountName;
    return name == null ? null : new Account(name, AccountUtil.ACCOUNT_TYPE);
  }

  public String getAccountName() {
    return accountName;
  }

  /** Sets the logged-in account; listeners are told when it changes. */
  public void setAccountName(String name) {
    String old = accountName;
    accountName = name;
    if (old == null ? name != null : !old.equals(name)) {
      candidates.forEach(Candidate::onAccountChanged);
      onLoginStateChanged();
    }
  }

  /** Records the login state the server reported (see STATE_REJECTED) and tells the listeners. */
  public void setLoginState(int state) {
    loginState = state;
    onLoginStateChanged();
  }

  protected synchronized void setLoginRequested(boolean requested) {
    loginRequested = requested;
  }

  /** Sets the component waiting for the login; it is told the login has started. */
  protected void setRequestor(LifecycleComponent component) {
    boolean started;
    synchronized (this) {
      requestor = component;
      started = loginRequested && component != null;
    }
    if (started) {
      component.onLoginStarted();
    }
  }

  public void addListener(LoginStateListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(LoginStateListener listener) {
    listeners.remove(listener);
  }

  /** Adds a party told of the account's sign-in events. */
  public void addCandidate(Candidate candidate) {
    if (!candidates.contains(candidate)) {
      candidates.add(candidate);
    }
  }

  /** Server replies pass their login status here under three names. */
  public void handleStatus(int status) {
    onStatusChanged(status);
  }

  public void handleStatusCode(int status) {
    onStatusChanged(status);
  }

  public void log(int status) {
    onStatusChanged(status);
  }

  /**
   * Drops the login in progress because the flow of component (the step or controller that needed
   * it) was abandoned. The requestor is told the login was cancelled.
   */
  public void cancel(Object component) {
    LifecycleComponent waiting = endRequest();
    if (waiting != null) {
      waiting.onLoginCancelled();
    }
    candidates.forEach(Candidate::onSignInCancelled);
    onLoginStateChanged();
  }

  /** Holds a request until the login completes; runs it now when already signed in. */
  public void addPendingRequest(Runnable request) {
    if (isSignedIn()) {
      request.run();
      return;
    }
    synchronized (pendingRequests) {
      pendingRequests.add(request);
    }
  }

  /** Runs the requests that waited for a login, in the order they came. */
  public void processPendingRequests() {
    List<Runnable> requests;
    synchronized (pendingRequests) {
      requests = new ArrayList<>(pendingRequests);
      pendingRequests.clear();
    }
    for (Runnable request : requests) {
      request.run();
    }
  }

  /** New tokens clear an earlier rejection by the server. */
  protected void onTokensStored() {
    loginState = 0;
  }

  /** Ends the login request with success and tells the listeners. */
  protected void onLoginCompleted() {
    LifecycleComponent waiting = endRequest();
    if (waiting != null) {
      waiting.onLoginSucceeded();
    }
    onLoginStateChanged();
  }

  protected void onLoginStateChanged() {
    for (LoginStateListener listener : listeners) {
      listener.onLoginStateChanged();
    }
  }

  /** A successful auth completes a login request still open. */
  protected void onAuthSucceeded() {
    boolean open;
    synchronized (this) {
      open = loginRequested;
    }
    if (open) {
      onLoginCompleted();
    }
  }

  /** Ends the login request with failure; the caller tells the listeners. */
  protected void onLoginFailed() {
    LifecycleComponent waiting = endRequest();
    if (waiting != null) {
      waiting.onLoginFailed();
    }
    candidates.forEach(Candidate::onSignInFailed);
  }

  private synchronized LifecycleComponent endRequest() {
    LifecycleComponent waiting = requestor;
    requestor = null;
    loginRequested = false;
    return waiting;
  }
}
