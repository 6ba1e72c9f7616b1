// Stand-in for the support library's ViewPager: a ViewGroup that shows one page of its PagerAdapter,
// keeps the pages beside it ready, and pages by setCurrentItem or by a sideways drag. Minified
// names that the code calls stay as called.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPager extends ViewGroup {

  /** Told when the pages scroll, when a page is selected and when dragging starts or ends. */
  public interface OnPageChangeListener {
    /** position is the left page in view, offset how far the next one has come in. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Another page became the current one (onPageSelected). */
    void b_(int position);

    /** The scroll state changed: 0 idle, 1 dragged (onPageScrollStateChanged). */
    void c_(int state);
  }

  private static final int SCROLL_STATE_IDLE = 0;
  private static final int SCROLL_STATE_DRAGGING = 1;

  /** A page made by the adapter: its key object and position. */
  private static class Item {
    final Object object;
    int position;

    Item(Object object, int position) {
      this.object = object;
      this.position = position;
    }
  }

  private final List<Item> items = new ArrayList<>();
  private final int touchSlop;
  private PagerAdapter adapter;
  private OnPageChangeListener listener;
  private int current;
  private int pageMargin;
  private boolean dragging;
  private float downX;
  private float downY;
  private float lastX;

  public ViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  /** Shows the pages of newAdapter from the first one; the old adapter's pages are destroyed. */
  public void setAdapter(PagerAdapter newAdapter) {
    if (adapter != null) {
      for (Item item : items) {
        adapter.destroyItem(this, item.position, item.object);
      }
      items.clear();
      adapter.pager = null;
    }
    adapter = newAdapter;
    current = 0;
    if (adapter != null) {
      adapter.pager = this;
      populate();
    }
    scrollToCurrent();
  }

  public void setOnPageChangeListener(OnPageChangeListener listener) {
    this.listener = listener;
  }

  /** Pixels between two pages, seen while dragging. */
  public void setPageMargin(int margin) {
    pageMargin = margin;
    requestLayout();
  }

  /** The current page (getCurrentItem). */
  public int c() {
    return current;
  }

  /** Shows the page at position, clamped to the adapter's pages. */
  public void setCurrentItem(int position) {
    if (adapter == null || adapter.getCount() == 0) {
      return;
    }
    int old = current;
    current = Math.max(0, Math.min(position, adapter.getCount() - 1));
    populate();
    scrollToCurrent();
    if (current != old && listener != null) {
      listener.b_(current);
    }
  }

  /** Asks the adapter where each page went, drops the pages gone and shows the current one. */
  void dataSetChanged() {
    int old = current;
    int newCurrent = current;
    for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
      Item item = it.next();
      int position = adapter.getItemPosition(item.object);
      if (position == PagerAdapter.POSITION_NONE) {
        it.remove();
        adapter.destroyItem(this, item.position, item.object);
      } else if (position != PagerAdapter.POSITION_UNCHANGED) {
        if (item.position == current) {
          newCurrent = position;
        }
        item.position = position;
      }
    }
    current = Math.max(0, Math.min(newCurrent, adapter.getCount() - 1));
    populate();
    scrollToCurrent();
    if (current != old && listener != null) {
      listener.b_(current);
    }
  }

  /** Keeps pages current-1 to current+1 made and destroys the others. */
  private void populate() {
    int first = Math.max(0, current - 1);
    int last = Math.min(adapter.getCount() - 1, current + 1);
    for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
      Item item = it.next();
      if (item.position < first || item.position > last) {
        it.remove();
        adapter.destroyItem(this, item.position, item.object);
      }
    }
    for (int position = first; position <= last; position++) {
      boolean made = false;
      for (Item item : items) {
        made |= item.position == position;
      }
      if (!made) {
        items.add(new Item(adapter.instantiateItem(this, position), position));
      }
    }
    requestLayout();
  }

  private Item itemOf(View child) {
    for (Item item : items) {
      if (adapter.isViewFromObject(child, item.object)) {
        return item;
      }
    }
    return null;
  }

  private int pageWidth() {
    return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
  }

  private void scrollToCurrent() {
    scrollTo(current * (pageWidth() + pageMargin), 0);
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
    int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
    int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).measure(childWidth, childHeight);
    }
  }

  /** Lays each page out side by side at its position; the scroll shows the current one. */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int step = pageWidth() + pageMargin;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      Item item = adapter == null ? null : itemOf(child);
      if (item != null) {
        int left = getPaddingLeft() + item.position * step;
        child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
            getPaddingTop() + child.getMeasuredHeight());
      }
    }
    if (!dragging) {
      scrollToCurrent();
    }
  }

  @Override
  protected void onScrollChanged(int x, int y, int oldX, int oldY) {
    super.onScrollChanged(x, y, oldX, oldY);
    int step = pageWidth() + pageMargin;
    if (listener != null && step > 0) {
      listener.onPageScrolled(x / step, (x % step) / (float) step, x % step);
    }
  }

  /** Takes the touch stream from the pages once a finger moves sideways. */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = event.getX();
      downY = event.getY();
    } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
      startDragIfSideways(event);
    }
    return dragging;
  }

  /** Moves the pages with the finger; on release goes to the page dragged a quarter into view. */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (adapter == null || adapter.getCount() == 0) {
      return false;
    }
    int step = pageWidth() + pageMargin;
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        startDragIfSideways(event);
        if (dragging) {
          int min = Math.max(0, current - 1) * step;
          int max = Math.min(adapter.getCount() - 1, current + 1) * step;
          int x = (int) (getScrollX() + lastX - event.getX());
          scrollTo(Math.max(min, Math.min(max, x)), 0);
          lastX = event.getX();
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          dragging = false;
          int moved = getScrollX() - current * step;
          int target = current;
          if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(moved) > step / 4) {
            target += moved > 0 ? 1 : -1;
          }
          setCurrentItem(target);
          if (listener != null) {
            listener.c_(SCROLL_STATE_IDLE);
          }
        }
        break;
      default:
        break;
    }
    return true;
  }

  private void startDragIfSideways(MotionEvent event) {
    float dx = Math.abs(event.getX() - downX);
    if (!dragging && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
      dragging = true;
      lastX = event.getX();
      getParent().requestDisallowInterceptTouchEvent(true);
      if (listener != null) {
        listener.c_(SCROLL_STATE_DRAGGING);
      }
    }
  }
}
