/*
 * Radio button that uses the regular Open Sans face when inflated from XML. It offers only the
 * attribute constructor, so it cannot be built from a Context alone.
 */
package com.ralritor.punchcard.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.ralritor.punchcard.R;

public class CustomRadioButton extends RadioButton {

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);

            applyFont("open-sans.regular.ttf");
            ta.recycle();
        }
    }

    private void applyFont(String fontFile) {
        // Skipped when isInEditMode is true, so layout previews keep the default face.
        if (fontFile != null && !isInEditMode()) {
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/open_sans/" + fontFile);
            setTypeface(myTypeface);
        }
    }
}
