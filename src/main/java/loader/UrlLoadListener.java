package loader;

/**
 * Told where a URL leads once UrlLoadTask has followed it, or why it could not be loaded.
 */
public interface UrlLoadListener {
  void onUrlLoaded(String url, String resolvedUrl);

  void onUrlLoadFailed(String url, Exception e);
}
