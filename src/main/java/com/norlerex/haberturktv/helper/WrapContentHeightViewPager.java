package com.norlerex.haberturktv.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager as high as its current page. The height is measured once and kept until reset or
 * reMeasureCurrentPage clears it.
 */
public class WrapContentHeightViewPager extends ViewPager {

    /**
     * The height is static, so all pagers share it. Measuring one pager sets it for every other
     * until reset.
     */
    private static int storedHeight;

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void reset() {
        storedHeight = 0;
    }

    /**
     * position is not read. The current page is found from the children's positions.
     */
    public void reMeasureCurrentPage(int position) {
        storedHeight = 0;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (storedHeight == 0) {
            // Pages are laid out side by side, so the current one starts at currentItem * width;
            // before the first layout the tallest page stands for it.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each page report the full height of its content.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // Example: with width 1080 and current item 2, the current page is the child whose
                // left is 2160. Before the first layout the width is 0, so no child counts as
                // current.
                boolean current = getWidth() > 0 && child.getLeft() == getCurrentItem() * getWidth();
                if (current || child.getMeasuredHeight() > storedHeight) {
                    storedHeight = child.getMeasuredHeight();
                }
                if (current) {
                    break;
                }
            }
        }
        // With no children, storedHeight stays 0 and the given spec passes through unchanged.
        if (storedHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(storedHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
