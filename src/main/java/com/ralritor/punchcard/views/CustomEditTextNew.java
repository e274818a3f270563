/*
 * Edit text that sets its size and Open Sans typeface from FontTextView attributes, and can pass
 * the keyboard's done or Enter action on as a click of a given button.
 */
package com.ralritor.punchcard.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.constant.FontStyle;

public class CustomEditTextNew extends EditText {

    /**
     * customFont is an index into this array, so only 0 to 2 are valid.
     */
    String[] fonts = {
            "open-sans.regular.ttf",
            "open-sans.bold.ttf",
            "open-sans.italic.ttf"
    };

    public CustomEditTextNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomEditTextNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
            Integer fontIndex = ta.getInt(R.styleable.FontTextView_customFont, FontStyle.REGULAR);
            int textSize = ta.getInt(R.styleable.FontTextView_customTextSize, 13);

            // 13, 15 and 17 are codes for resource sizes; any other value is taken as sp, so 20
            // gives 20sp.
            if (textSize == 13) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.text_medium_1));
            } else if (textSize == 15) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.subtitle_size));
            } else if (textSize == 17) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.title_size));
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            applyFont(fonts[fontIndex]);
            ta.recycle();
        }
    }

    private void applyFont(String fontFile) {
        // Skipped when isInEditMode is true, as in a layout preview.
        if (fontFile != null && !isInEditMode()) {
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/open_sans/" + fontFile);
            setTypeface(myTypeface);
        }
    }

    public void setDoneListener(final Button button) {
        this.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires when a non-null key event is Enter, or when the action id is done, even if
                // the event is null.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    button.performClick();
                }
                // Returning false lets the editor's default handling of the action still run.
                return false;
            }
        });

    }
}
