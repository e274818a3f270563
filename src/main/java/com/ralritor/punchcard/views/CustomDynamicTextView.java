/*
 * Text view that runs CustomTextView's setup first and then applies the default text colour stored
 * in SharedPreferencesUtil.
 */
package com.ralritor.punchcard.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.ralritor.punchcard.utils.SharedPreferencesUtil;

public class CustomDynamicTextView extends CustomTextView {

    public CustomDynamicTextView(Context context) {
        // Chains to the three-argument constructor with null attributes, so CustomTextView skips
        // its size and font setup.
        this(context, null);
    }

    public CustomDynamicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDynamicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        String textColor = SharedPreferencesUtil.getInstance().getDefaultTextColor();
        // A null stored colour keeps whatever colour the layout set.
        if (textColor != null) {
            setTextColor(Color.parseColor(textColor));
        }
    }

}
