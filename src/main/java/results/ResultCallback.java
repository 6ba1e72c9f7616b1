package results;

import com.google.googlenav.FriendDataSource;

/** Told the items a request for a data source brought (null when it brought none). */
public interface ResultCallback {
  void onResult(FriendDataSource result);
}
