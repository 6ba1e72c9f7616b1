package directions;

import android.content.Context;

import java.util.Locale;

import tasks.TaskQueue;

/**
 * What directions text depends on: the app context, the network service it is fetched through,
 * and the locale it was set up for; reload() follows a configuration (locale) change.
 */
public final class DirectionsResources {
  private static Context context;
  private static TaskQueue networkService;
  private static Locale locale;

  private DirectionsResources() {
  }

  public static synchronized void initialize(Context ctx, TaskQueue network) {
    context = ctx.getApplicationContext();
    networkService = network;
    locale = ctx.getResources().getConfiguration().locale;
  }

  public static synchronized void reload(Context ctx) {
    context = ctx.getApplicationContext();
    locale = ctx.getResources().getConfiguration().locale;
  }
}
