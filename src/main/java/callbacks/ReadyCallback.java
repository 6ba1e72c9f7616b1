package callbacks;

/** Told once something waited for is ready (DeferredActionCallback applies a search result then). */
public interface ReadyCallback {
  void onReady();
}
