package app.ui.controls;

/**
 * Base of the factories that make a layer's pages (dialogs over the map) for its selection; the
 * factory's createPage(key) makes the page of a key.
 */
public abstract class BasePageFactory {
  /** The layer whose pages are made; page is the same screen, as the page builders name it. */
  protected final BaseLayerScreen layer;
  protected final BaseLayerScreen page;

  protected BasePageFactory(BaseLayerScreen screen) {
    this.layer = screen;
    this.page = screen;
  }
}
