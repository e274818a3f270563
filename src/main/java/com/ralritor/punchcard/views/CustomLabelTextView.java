/*
 * Text view that switches to the regular Open Sans face whenever it is inflated with attributes.
 */
package com.ralritor.punchcard.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralritor.punchcard.R;

public class CustomLabelTextView extends TextView {

    /**
     * Skips init, so a view built in code keeps the default typeface.
     */
    public CustomLabelTextView(Context context) {
        super(context);
    }

    public CustomLabelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public CustomLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
            // The font is fixed here; no FontTextView attribute changes it.
            applyFont("open-sans.regular.ttf");
            ta.recycle();
        }
    }

    private void applyFont(String fontFile) {
        if (fontFile != null && !isInEditMode()) {
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/open_sans/" + fontFile);
            setTypeface(myTypeface);
        }
    }

}
