// Stand-in for the support library's touch-exploration helper (an early ExploreByTouchHelper):
// it lets a screen reader see the items that one view draws as virtual views of that view. The
// subclass lists the items and describes each; this base builds the accessibility nodes, moves
// the accessibility focus between the items, follows the finger while touch exploration is on,
// and sends the items' accessibility events.
package app.bubble;

import accessibility.NodeInfo;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandCommand extends View.AccessibilityDelegate
    implements View.OnHoverListener {
  private static final int NO_ITEM = Integer.MIN_VALUE;

  /** The view that draws the items. */
  protected View view;

  private int focusedKey = NO_ITEM;
  private int hoveredKey = NO_ITEM;

  private final AccessibilityNodeProvider provider = new AccessibilityNodeProvider() {
    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
      return virtualViewId == View.NO_ID ? createViewNode() : createItemNode(virtualViewId);
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
      if (virtualViewId == View.NO_ID) {
        return view.performAccessibilityAction(action, arguments);
      }
      return performItemAction(virtualViewId, action, arguments);
    }
  };

  /** Installs the helper on the view: its accessibility nodes and hover events come here. */
  protected ExpandCommand(View view) {
    this.view = view;
    view.setAccessibilityDelegate(this);
    view.setOnHoverListener(this);
  }

  /** Adds the items shown now to the list. */
  protected abstract void collectItems(List list);

  /** The item with the key, or null. */
  protected abstract Object getItem(int key);

  /** The item's key: its virtual view id. */
  protected abstract int getItemSortKey(Object item);

  protected abstract void populateNodeInfo(Object item, NodeInfo nodeInfo);

  protected abstract void populateEventText(Object item, AccessibilityEvent event);

  protected abstract boolean performAction(Object item, int action, Bundle arguments);

  @Override
  public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
    return provider;
  }

  /** After the items changed: a focused item that is gone loses the focus, and the view says so. */
  protected void updateSelection() {
    if (focusedKey != NO_ITEM && getItem(focusedKey) == null) {
      focusedKey = NO_ITEM;
    }
    hoveredKey = NO_ITEM;
    if (isEnabled()) {
      view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }
  }

  /** Sends an event of the type from the item; false if none is sent (accessibility off, no item). */
  protected boolean sendAccessibilityEvent(Object item, int eventType) {
    ViewParent parent = view.getParent();
    if (item == null || parent == null || !isEnabled()) {
      return false;
    }
    if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
      focusedKey = getItemSortKey(item);
    }
    AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
    event.setPackageName(view.getContext().getPackageName());
    event.setClassName(item.getClass().getName());
    event.setSource(view, getItemSortKey(item));
    populateEventText(item, event);
    return parent.requestSendAccessibilityEvent(view, event);
  }

  /** Follows the finger over the items while touch exploration is on. */
  @Override
  public boolean onHover(View v, MotionEvent event) {
    AccessibilityManager manager = getManager();
    if (!manager.isEnabled() || !manager.isTouchExplorationEnabled()) {
      return false;
    }
    Object item = event.getAction() == MotionEvent.ACTION_HOVER_EXIT
        ? null : findItemAt((int) event.getX(), (int) event.getY());
    int key = item == null ? NO_ITEM : getItemSortKey(item);
    if (key != hoveredKey) {
      Object old = hoveredKey == NO_ITEM ? null : getItem(hoveredKey);
      hoveredKey = key;
      sendAccessibilityEvent(item, AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
      sendAccessibilityEvent(old, AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
    }
    return item != null;
  }

  /** The smallest item whose bounds hold the point (a place before the whole map under it). */
  private Object findItemAt(int x, int y) {
    Object found = null;
    long foundArea = Long.MAX_VALUE;
    Rect bounds = new Rect();
    for (Object item : items()) {
      AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
      populateNodeInfo(item, new NodeInfo(info));
      info.getBoundsInParent(bounds);
      long area = (long) bounds.width() * bounds.height();
      if (bounds.contains(x, y) && area < foundArea) {
        found = item;
        foundArea = area;
      }
    }
    return found;
  }

  private List items() {
    List items = new ArrayList();
    collectItems(items);
    return items;
  }

  private AccessibilityNodeInfo createViewNode() {
    AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(view);
    view.onInitializeAccessibilityNodeInfo(info);
    for (Object item : items()) {
      info.addChild(view, getItemSortKey(item));
    }
    return info;
  }

  private AccessibilityNodeInfo createItemNode(int key) {
    Object item = getItem(key);
    if (item == null) {
      return null;
    }
    AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(view, key);
    info.setPackageName(view.getContext().getPackageName());
    info.setClassName(item.getClass().getName());
    info.setParent(view);
    populateNodeInfo(item, new NodeInfo(info));
    boolean focused = key == focusedKey;
    info.setAccessibilityFocused(focused);
    info.addAction(focused ? AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS
        : AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
    Rect bounds = new Rect();
    info.getBoundsInParent(bounds);
    int[] origin = new int[2];
    view.getLocationOnScreen(origin);
    bounds.offset(origin[0], origin[1]);
    info.setBoundsInScreen(bounds);
    return info;
  }

  private boolean performItemAction(int key, int action, Bundle arguments) {
    Object item = getItem(key);
    if (item == null) {
      return false;
    }
    switch (action) {
      case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
        if (key == focusedKey) {
          return false;
        }
        view.invalidate();
        return sendAccessibilityEvent(item, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
      case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
        if (key != focusedKey) {
          return false;
        }
        focusedKey = NO_ITEM;
        view.invalidate();
        return sendAccessibilityEvent(item,
            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
      default:
        return performAction(item, action, arguments);
    }
  }

  private boolean isEnabled() {
    return getManager().isEnabled();
  }

  private AccessibilityManager getManager() {
    return (AccessibilityManager) view.getContext()
        .getSystemService(Context.ACCESSIBILITY_SERVICE);
  }
}
