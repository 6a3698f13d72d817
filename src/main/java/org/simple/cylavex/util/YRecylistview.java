/*
 * Draws one-pixel-class dividers. getItemOffsets reserves size pixels below every item for
 * VERTICAL, or to the right for any other value, and onDraw paints a #dddddd bar into exactly that
 * gap for each visible child, the last one included.
 */
package org.simple.cylavex.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线: orientation为LinearLayoutManager.VERTICAL时画在每项下方,
 * HORIZONTAL时画在每项右侧
 */
public class YRecylistview extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int size;
    private int orientation;

    public YRecylistview(Context context, int orientation) {
        this.orientation = orientation;
        // One density-independent pixel rounded down, but at least 1: density 3.0 gives 3, 1.5
        // gives 1 and 0.75 gives 1.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint = new Paint();
        paint.setColor(Color.parseColor("#dddddd"));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts where the reserved offset begins, below the child's bottom margin, and
                // spans the parent's width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                // The horizontal case mirrors this, to the right of the right margin and across
                // the height inside the padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }
}
