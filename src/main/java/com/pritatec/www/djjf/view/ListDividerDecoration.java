/*
 * Reserves a strip of dividerHeight pixels below each RecyclerView item in getItemOffsets, then
 * paints a filled rectangle into that strip in onDraw. The rectangle spans the parent's width
 * minus its padding and the left and right insets. When skipFirst is true, both the gap and the
 * painted divider are left off for the first item.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritatec.www.djjf.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
  private Paint dividerPaint;
  private int dividerHeight;
  private int leftInset;
  private int rightInset;
  private boolean skipFirst = false;

  public ListDividerDecoration(Context context, int heightInDp, int leftDp, int rightDp) {
    dividerPaint = new Paint();
    dividerPaint.setColor(ContextCompat.getColor(context, R.color.primary_bg_gray_light));

    // Stored unchanged and used directly as the pixel height in both getItemOffsets and onDraw.
    dividerHeight = heightInDp;
    leftInset = leftDp;
    rightInset = rightDp;
  }

  /**
   * Takes an already resolved colour int instead of the fixed light grey used by the other
   * constructor.
   */
  public ListDividerDecoration(Context context, int useColor, int heightInDp, int leftDp, int rightDp) {
    dividerPaint = new Paint();
    dividerPaint.setColor(useColor);

    dividerHeight = heightInDp;
    leftInset = leftDp;
    rightInset = rightDp;
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);

    if (skipFirst && parent.getChildAdapterPosition(view) == 0) {
      // skip
    } else {
      // Without this bottom offset the painted rectangle would overlap the next item instead of
      // filling a gap.
      outRect.bottom = dividerHeight;
    }
  }

  @Override public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    int childSize = parent.getChildCount();
      // Horizontal bounds are fixed for all children, e.g. paddingLeft 16 with leftInset 10 gives
      // leftX 26.
      int leftX = parent.getPaddingLeft() + leftInset;
      int rightX = parent.getWidth() - parent.getPaddingRight() - rightInset;
    // Stops before the last visible child, so 5 children get dividers at indices 0 to 3 only,
    // although getItemOffsets still reserves the gap under the last item.
    for (int i = 0; i < childSize - 1; i++) {
        if (skipFirst && i == 0) {
          continue;
      }

      View child = parent.getChildAt(i);

      canvas.drawRect(leftX, child.getBottom(), rightX, child.getBottom() + dividerHeight, dividerPaint);
    }
  }
}
