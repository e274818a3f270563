/*
 * Toggle button that sets a font from the app's assets when constructed; in the layout editor's
 * preview isInEditMode is true, so the default font stays.
 */
package com.ralritor.punchcard.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class CustomToggleButton extends ToggleButton {

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/open_sans/open-sans.regular.ttf"));
        }
    }
}
