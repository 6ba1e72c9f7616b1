package listitems;

/** An item of a list that is told when its download has completed. */
public interface LoadableItem {
  void onLoaded();
}
