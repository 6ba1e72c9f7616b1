package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.googlenav.common.Config;
import com.google.googlenav.ui.MapContext;

/**
 * Places children left to right and wraps them onto new lines. Every line is maxChildHeight tall,
 * and the number of lines is capped by the MaxLinesSpec limit for the current orientation.
 * onLayout leaves children past the cap INVISIBLE.
 */
public class FlowLayout extends ViewGroup{

  /**
   * Spacing between children.
   */
  private final int horizontalSpacing;
  private final int verticalSpacing;

  private MaxLinesSpec params;

  /**
   * Specify whether the children should be centered horizontally
   */
  private boolean centerChildren;

  /**
   * Padding scaled through Config, reloaded on every measure pass.
   */
  private int paddingTop = 0;
  private int paddingBottom = 0;
  private int paddingLeft = 0;
  private int paddingRight = 0;

  /**
   * Maximum height of a visible child, set in the first loop of onMeasure and
   * used as the height of every line in the measure and layout passes.
   */
  private int maxChildHeight = 0;

  /**
   * The defaults here are 8 horizontal and 5 vertical. The XML constructors default both to 8.
   */
  public FlowLayout(Context context) {
    super(context);
    // Use default values
    horizontalSpacing = 8;
    verticalSpacing = 5;
    params = new MaxLinesSpec();
  }

  public FlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Attributes are read with a null namespace, so they are unprefixed names. A missing attribute
    // yields 8.
    horizontalSpacing = attrs.getAttributeIntValue(null, "horizontalSpacing", 8);
    verticalSpacing = attrs.getAttributeIntValue(null, "verticalSpacing", 8);
    params = new MaxLinesSpec(attrs);
  }

  public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    horizontalSpacing = attrs.getAttributeIntValue(null, "horizontalSpacing", 8);
    verticalSpacing = attrs.getAttributeIntValue(null, "verticalSpacing", 8);
    params = new MaxLinesSpec(attrs);
  }

  
  /**
   * Get the maximum height and then repeat
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width must not be UNSPECIFIED.
    assert MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;

    // This must run before getAvailableWidth, which subtracts the scaled left and right padding.
    loadPadding();

    int availableWidth = getAvailableWidth(MeasureSpec.getSize(widthMeasureSpec));
    int maxLines = resolveSpacingParam();

    /**
     * Height Loop
     */
    int maxHeight = 0;
    // First pass: find the tallest visible child. Every line uses this height, so all rows are the
    // same height.
    for (int i = 0; i < getChildCount(); ++i) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        child.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
      }
    }
    maxChildHeight = maxHeight;

    /**
     * Flow Loop
     */
    int currentHorizontalOffset = paddingLeft;
    int currentVerticalOffset = paddingTop;
    int currentLine = 1;

    for (int i = 0; i < getChildCount(); ++i) {
      View child = getChildAt(i);
      
      if (child.getVisibility() != GONE) {
        // Re-measure at exactly maxChildHeight so each child matches the tallest one. onLayout
        // relies on these measured sizes.
        child.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));

        int childWidth = child.getMeasuredWidth();
        // A child that would cross the right padding edge starts a new line. An exact fit stays on
        // the current line.
        if (currentHorizontalOffset + childWidth > availableWidth + paddingLeft) {
          // At the line cap the remaining children are ignored, so the height stays at maxLines
          // lines.
          if (currentLine >= maxLines) {
            break; // We are done with this layout pass
          }
          // Start a new line
          currentHorizontalOffset = paddingLeft;
          currentVerticalOffset += maxChildHeight + verticalSpacing;
          ++currentLine;
        }
        // Spacing is added after every child, including the last one on a line.
        currentHorizontalOffset += childWidth + horizontalSpacing;
      }
    }
    // Example: 2 lines, maxChildHeight 40, verticalSpacing 5, no padding gives 0 + 45 + 40 = 85.
    // With no visible children the height is paddingTop + paddingBottom.
    int totalHeight = currentVerticalOffset + maxChildHeight + paddingBottom;
    // The width is always the spec size, whatever its mode.
    this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), totalHeight);
  }

  /**
   * View sizes should be cached from onMeasure
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Calculate available width and required height.
    int availableWidth = getAvailableWidth(right - left);
    // This uses the same orientation rule as onMeasure, so both passes agree on the line cap.
    int maxLines = resolveSpacingParam();
    int currentHorizontalOffset = getStartX(availableWidth);
    int currentVerticalOffset = paddingTop;

    
     // Hide all children that are not GONE. Those that fit within the line limit are made
     // visible again as they are laid out.
     
    for (int i = 0; i < getChildCount(); ++i) {
      // Hide every child first. The early returns below leave any child that was not laid out
      // INVISIBLE.
      if (getChildAt(i).getVisibility() != GONE) {
        getChildAt(i).setVisibility(INVISIBLE);
      }
    }

    int currentLine = 1;
    for (int i = 0; i < getChildCount(); ++i) {
      View child = getChildAt(i);

      if (child.getVisibility() != GONE) {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        if (currentHorizontalOffset + childWidth > availableWidth + paddingLeft) {
          if (currentLine >= maxLines) {
            return;
          }
          // Start new line!
          currentHorizontalOffset = getStartX(availableWidth);
          currentVerticalOffset += maxChildHeight + verticalSpacing;
          ++currentLine;
        }

        // The offset advances before layout, so the child's left edge is offset - childWidth -
        // horizontalSpacing.
        currentHorizontalOffset += childWidth + horizontalSpacing;

        // On the last allowed line, when lastElementStyle is not NONE, the last visible child is
        // kept for the end of the row.
        if (currentLine >= maxLines && params.lastElementStyle != CheckinItem.NONE) {
          // If this is the last child, there is no issue.
          View nextChild = findNextVisibleChild(i);
          // This child is the last visible one, so it is placed normally and layout ends.
          if (nextChild == null) {
            child.layout(currentHorizontalOffset - childWidth - horizontalSpacing,
                currentVerticalOffset, currentHorizontalOffset - horizontalSpacing, currentVerticalOffset + childHeight);
            child.setVisibility(VISIBLE);
            return;
          }

          // If the next child does not fit, add an ellipsis or the last element is going to fit, add it.
          if (!fitsInRow(nextChild, currentHorizontalOffset, availableWidth)) {
            View lastChild = findLastVisibleChild();
            int lastChildLeft = currentHorizontalOffset - childWidth - horizontalSpacing;
            if (fitsInRow(lastChild, currentHorizontalOffset, availableWidth)) {
              child.layout(currentHorizontalOffset - childWidth - horizontalSpacing,
                  currentVerticalOffset, currentHorizontalOffset - horizontalSpacing, currentVerticalOffset + childHeight);
              child.setVisibility(VISIBLE);
              
              // The last child starts right after this child and its spacing.
              lastChildLeft = currentHorizontalOffset;
            }
            // The last child keeps its own measured height, not maxChildHeight.
            lastChild.layout(lastChildLeft, currentVerticalOffset,
                lastChildLeft + lastChild.getMeasuredWidth(), currentVerticalOffset + lastChild.getMeasuredHeight());
            lastChild.setVisibility(VISIBLE);
            return;
          }
        }

        child.layout(currentHorizontalOffset - childWidth - horizontalSpacing,
            currentVerticalOffset, currentHorizontalOffset - horizontalSpacing, currentVerticalOffset + childHeight);
        
        child.setVisibility(VISIBLE);

      }
    }
  }

  /**
   * Returns the X coordinate at which new children should be added. If
   * setCenterChildren is set to true, the XCoordinate is adjusted accordingly.
   */
  private int getStartX(int availableWidth) {
    // When centering, every child is assumed to be as wide as child 0. Example: width 300, child
    // width 62, spacing 8 gives element 70, 4 columns and 20 left over, so x = paddingLeft + 4 +
    // 10.
    int xOffset;

    if (!centerChildren) {
      return paddingLeft;
    }
    
    // Adjust the XOffset to work within the available width
    int elementWidth = getChildAt(0) != null ? getChildAt(0).getMeasuredWidth() : 0;
    elementWidth += horizontalSpacing;

    int numCols = (availableWidth / elementWidth);
    int extraSpace = availableWidth - elementWidth * numCols;

    xOffset = paddingLeft + horizontalSpacing / 2;
    xOffset += extraSpace / 2;
    
    return xOffset;
  }

  /**
   * Load padding and scale it through the config
   */
  private void loadPadding() {
    // Each pass reads the raw view padding, so the scaling is not applied twice.
    paddingTop = Config.getInstance().scale(getPaddingTop());
    paddingBottom = Config.getInstance().scale(getPaddingBottom());
    paddingLeft = Config.getInstance().scale(getPaddingLeft());
    paddingRight = Config.getInstance().scale(getPaddingRight());
  }

  /**
   * Calculates the available width after removing left and right padding
   * 
   * @param parentWidth The width, without accounting for left and right padding,
   *      of the wrapping parent View
   * @return The new width to be used as 'available space' for sub-Views (also
   *      in this class)
   */
  private int getAvailableWidth(int parentWidth) {
    return parentWidth - paddingLeft - paddingRight;
  }

  /**
   * Right edge equal to the right padding edge counts as fitting, matching the wrap test above.
   */
  private boolean fitsInRow(View v, int currentHorizontalOffset, int availableWidth) {
    return currentHorizontalOffset + v.getMeasuredWidth() <= availableWidth + paddingLeft;
  }

  private View findNextVisibleChild(int last) {
    for (int i = last + 1; i < getChildCount(); ++i) {
      View candidate = getChildAt(i);
      if (candidate.getVisibility() != GONE) {
        return candidate;
      }
    }

    return null;
  }

  private View findLastVisibleChild() {
    for (int i = getChildCount() - 1; i >= 0; --i) {
      View candidate = getChildAt(i);
      if (candidate.getVisibility() != GONE) {
        return candidate;
      }
    }

    return null;
  }

  private int resolveSpacingParam() {
    // When both limits are equal the screen size is not queried.
    if (params.portraitMaxLines == params.maxLines) {
      // Just return the maxLines
      return params.portraitMaxLines;
    }
    int minHeight = MapContext.getInstance().getScreenWidth();

    // Only a screen taller than it is wide counts as portrait. A square screen uses maxLines.
    if (MapContext.getInstance().getScreenHeight() > minHeight) {
      // Portrait orientation
      return params.portraitMaxLines;
    }
    return params.maxLines;
  }

  /**
   * Specify whether the children should be centered horizontally
   */
  public void setCenterChildren(boolean centerChildren) {
    // This does not request a layout. It takes effect on the next layout pass.
    this.centerChildren = centerChildren;
  }

  /**
   * Set the parameters for this flow
   */
  public void setParams(MaxLinesSpec params) {
    // This does not request a layout. The new limits apply from the next measure and layout pass.
    this.params = params;
  }
}
