package com.google.googlenav.ui.android;

/**
 * Wraps a HeaderContainer that may be null, so callers need no null checks of their own.
 */
public class HeaderContainerWrapper {
  private final HeaderContainer container;
  
  public HeaderContainerWrapper(final HeaderContainer container) {
    this.container = container;
  }
  
  /**
   * Passes the listener on to the container, if there is one.
   */
  public void setListener(final OnIndexChangedListener listener) {
    if (container != null) {
      container.setOnIndexChangedListener(listener);
    }
  }
  
  /**
   * The container's count, or 0 when there is no container.
   */
  public int getCount() {
    return container == null ? 0 : container.getCount();
  }
}
