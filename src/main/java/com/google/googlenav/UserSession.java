package com.google.googlenav;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import login.LifecycleComponent;
import login.LoginHelper;
import login.LoginListener;

/**
 * The user's sign-in as the app's screens see it: who is signed in, and a login started for a
 * screen, whose outcome goes to the login listeners. The login itself is the installed LoginHelper's.
 */
public class UserSession {
  private static final UserSession instance = new UserSession();

  private final List<LoginListener> listeners = new CopyOnWriteArrayList<>();

  /** Passes the outcome of a login this session started to its listeners. */
  private final LifecycleComponent requestor = new LifecycleComponent() {
    @Override
    public boolean isSilent() {
      return false;
    }

    @Override
    public void requestLogin() {
    }

    @Override
    public void onLoginStarted() {
      for (LoginListener listener : listeners) {
        listener.onLoginStarted();
      }
    }

    @Override
    public void onLoginSucceeded() {
      for (LoginListener listener : listeners) {
        listener.onLoginSucceeded();
      }
    }

    @Override
    public void onLoginFailed() {
      for (LoginListener listener : listeners) {
        listener.onLoginFailed();
      }
    }

    @Override
    public void onLoginCancelled() {
      for (LoginListener listener : listeners) {
        listener.onLoginCancelled();
      }
    }

    @Override
    public void onLogout() {
      for (LoginListener listener : listeners) {
        listener.onReset();
      }
    }
  };

  public static UserSession getInstance() {
    return instance;
  }

  /** The user of the logged-in account, or null when no account is logged in. */
  public static User getCurrentUser() {
    LoginHelper helper = LoginHelper.getSession();
    String name = helper == null ? null : helper.getAccountName();
    return name == null ? null : new User(name, name);
  }

  /** Logged in with a token the server has not rejected. */
  public boolean isSignedIn() {
    LoginHelper helper = LoginHelper.getInstance();
    return helper != null && helper.isSignedIn();
  }

  /** Starts a login; the listeners hear how it ends. */
  public void requireLogin(LoginReason reason) {
    LoginHelper helper = LoginHelper.getInstance();
    if (helper == null) {
      requestor.onLoginFailed();
      return;
    }
    helper.requestLogin(requestor);
  }

  public void addLoginListener(LoginListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeLoginListener(LoginListener listener) {
    listeners.remove(listener);
  }
}
