package batch;

/** Told when something it asked the icon cache for has arrived. */
public interface Callback {
  void refreshData();
}
