package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for com.daasuu BubbleLayout: a FrameLayout drawn as a white rounded bubble, with an
 * arrow in the middle of its bottom edge once setArrowDirection(BOTTOM) is called.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrow;
    private final int paddingBottom;
    private ArrowDirection arrowDirection;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        // Unlike the library, which reads arrow size and position, corner radius, colour and
        // stroke from XML attributes, this stub ignores them: always white, 8dp corners, a centred
        // 8dp arrow.
        arrow = 8 * getResources().getDisplayMetrics().density;
        paddingBottom = getPaddingBottom();
    }

    public void setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                paddingBottom + (arrowDirection == ArrowDirection.BOTTOM ? (int) arrow : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - (arrowDirection == ArrowDirection.BOTTOM ? arrow : 0);
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), bottom), arrow, arrow, Path.Direction.CW);
        if (arrowDirection == ArrowDirection.BOTTOM) {
            float middle = getWidth() / 2f;
            path.moveTo(middle - arrow, bottom);
            path.lineTo(middle, getHeight());
            path.lineTo(middle + arrow, bottom);
            path.close();
        }
        canvas.drawPath(path, paint);
    }
}
