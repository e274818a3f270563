/*
 * Edit text whose every constructor sets the rounded coloured-border drawable as its background.
 */
package com.ralritor.punchcard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ralritor.punchcard.R;

public class CustomEditTextNewWithBorder extends EditText {
    public CustomEditTextNewWithBorder(Context context) {
        super(context);
        init();
    }

    public CustomEditTextNewWithBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditTextNewWithBorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Set after the super constructor, so it overrides any background given in XML.
        setBackgroundResource(R.drawable.edit_text_rounded_border_with_color);
    }
}
