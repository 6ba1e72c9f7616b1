/*
 * Reads the platform WebView's default user agent and stores it both in the config's user agent
 * store and in the preferences under "UserAgentPref".
 */
package com.google.googlenav.android;

import android.webkit.WebView;

import com.google.googlenav.DeferredTask;
import com.google.googlenav.common.Config;

import platform.UserAgentPreference;

class UserAgentTask extends DeferredTask {
  final MapContext activity;

  UserAgentTask(MapContext activity, boolean block, boolean runOnlyIfNoTasksBlocked) {
    super(block, runOnlyIfNoTasksBlocked);
    this.activity = activity;
  }

  @Override
  public void execute() {
    WebView webview = new WebView(activity.context);
    String string = webview.getSettings().getUserAgentString();
    ((UserAgentPreference) Config.getInstance().getUserAgentStore()).setUserAgent(string);
    Config.getInstance().getPreferences().putString("UserAgentPref", string);
    // The WebView exists only to read its settings, so it is destroyed once the string is saved.
    webview.destroy();
  }
}
