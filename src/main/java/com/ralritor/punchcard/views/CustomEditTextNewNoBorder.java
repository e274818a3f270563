/*
 * Edit text that always uses the rounded error-border drawable as its background.
 */
package com.ralritor.punchcard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ralritor.punchcard.R;

public class CustomEditTextNewNoBorder extends EditText {
    public CustomEditTextNewNoBorder(Context context) {
        super(context);
        init();
    }

    public CustomEditTextNewNoBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditTextNewNoBorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Runs after the super constructor, so it replaces any background set in XML.
        setBackgroundResource(R.drawable.edit_text_rounded_border_error);
    }
}
