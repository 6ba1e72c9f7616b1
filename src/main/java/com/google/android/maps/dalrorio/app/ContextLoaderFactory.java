/*
 * Builds loaders that run against the stored Android context, wrapping each caller's callback in a
 * ForwardingCallback so the task is finished before the result is delivered.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;

import loader.LoadCallback;
import loader.LoadTask;
import loader.Loader;
import loader.LoaderFactory;

/**
 * Creates loaders bound to an Android context.
 */
public class ContextLoaderFactory implements LoaderFactory {
  public final Context context;

  public ContextLoaderFactory(Context context) {
    this.context = context;
  }

  @Override
  public Loader createLoader(LoadTask task, LoadCallback callback) {
    return new ContextLoader(context, new ForwardingCallback(this, task, callback));
  }
}
