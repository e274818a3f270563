/*
 * Text view that sets its size and Open Sans typeface from FontTextView attributes;
 * CustomDynamicTextView builds on it.
 */
package com.ralritor.punchcard.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.constant.FontStyle;

public class CustomTextView extends TextView {
    /**
     * Font file names from R.array.fonts, indexed by the customFont attribute.
     */
    private String[] fontArray;

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * No attributes are given, so no size or font is applied.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
            Integer fontIndex = ta.getInt(R.styleable.FontTextView_customFont, FontStyle.REGULAR);
            int textSize = ta.getInt(R.styleable.FontTextView_customTextSize, 13);

            // 13, 15 and 17 are codes for resource sizes; any other value is used directly as sp.
            if (textSize == 13) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.text_medium_1));
            } else if (textSize == 15) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.subtitle_size));
            } else if (textSize == 17) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.title_size));
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            fontArray = getContext().getResources().getStringArray(R.array.fonts);
            // The index must fall inside R.array.fonts, or this throws.
            applyFont(fontArray[fontIndex]);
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
