/*
 * A RelativeLayout that makes itself square, sized to the smaller of the width and height its
 * parent offers.
 */
package com.ralritor.punchcard.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first; only this layout's own size is overridden afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: specs of 1080 wide and 600 high give a 600 by 600 layout; a spec that reports
        // size 0 collapses it to 0 by 0.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        width = (width > height) ? height : width; // Select smaller

        // Using the smaller side for both dimensions makes the layout square
        setMeasuredDimension(width, width);
    }
}
