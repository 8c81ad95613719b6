/*
 * A GridView whose measure pass can be switched to unbounded height, so the grid lays out every
 * row instead of scrolling inside its parent. setExpanded only sets the flag, which is read on the
 * next measure.
 */
package com.cydeno.rewardapp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, once expanded, takes the height of all its rows, so it can sit inside a
 * scrolling layout.
 */
public class ExpandableHeightGridView extends GridView {
    /**
     * False by default, so the grid measures like a plain GridView until setExpanded(true).
     */
    boolean expanded = false;

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // MEASURED_SIZE_MASK is the largest size a measure spec can carry. AT_MOST with it
            // lets GridView measure every row and report their total height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
