/*
 * Button that styles itself from a stored style map and XML attributes, then swaps its background
 * colour on touch to show a pressed state. The attribute constructor reads the default, pressed
 * and text colours from SharedPreferencesUtil, and init may override them from XML. init then
 * picks either a flat colour or a rounded GradientDrawable, depending on the stroke attribute.
 * onTouch reads the same stroke, drawable and colour fields, so init must run before touches for
 * the pressed colours to apply.
 */
package com.ralritor.punchcard.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.constant.FontStyle;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;

import java.util.HashMap;

public class CustomButton extends AppCompatButton implements View.OnTouchListener {
    /**
     * 0 means a flat background colour; 1, 2 and any other value pick rounded variants in
     * applyRadius.
     */
    private int stroke = 0;
    /**
     * Set only by applyRadius, or by init when the button is disabled; onTouch uses it only when
     * stroke is above 0.
     */
    private GradientDrawable drawable = null;
    private int defaultColor;
    /**
     * Null leaves the text colour from XML untouched.
     */
    private Integer dynamicTextColor;
    private int pressedColor;
    private SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
    private String[] fontArray;
    private HashMap<String, String> hashMap = new HashMap<>();

    /**
     * Sets no colours and never calls init, so this button gets no touch listener.
     */
    public CustomButton(Context context) {
        super(context);
        hashMap = sharedPreferencesUtil.getButtonStyle();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        hashMap = sharedPreferencesUtil.getButtonStyle();
        defaultColor = Color.parseColor(hashMap.get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT));
        pressedColor = Color.parseColor(hashMap.get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_PRESSED));
        dynamicTextColor = Color.parseColor(hashMap.get(SharedPreferencesUtil.TEXT_COLOR_DEFAULT));
        init(attrs);
    }

    /**
     * Reads no colours from the map, so they stay 0 unless init assigns them.
     */
    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hashMap = sharedPreferencesUtil.getButtonStyle();
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
            Integer fontIndex = ta.getInt(R.styleable.FontTextView_customFont, FontStyle.BOLD);
            stroke = ta.getInt(R.styleable.FontTextView_stroke, 0);
            // Sizes 13, 15 and 17 act as codes for resource sizes; any other value is used
            // directly, so 20 becomes 20sp.
            int textSize = ta.getInt(R.styleable.FontTextView_customTextSize, 13);
            Boolean newMethod = ta.getBoolean(R.styleable.FontTextView_newMethod, true);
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
            // When newMethod is false, fixed greys replace the stored colours and the XML text
            // colour is kept.
            if (!newMethod) {
                defaultColor = Color.parseColor("#cccccc");
                pressedColor = Color.parseColor("#b7b7b7");
                dynamicTextColor = null;
            }

            // A background that exactly matches the button_background colour becomes the default,
            // and the pressed colour is made by darkening it.
            if (getBackground() instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) getBackground();
                if (colorDrawable.getColor() == ContextCompat.getColor(getContext(), R.color.button_background)) {
                    defaultColor = colorDrawable.getColor();
                    pressedColor = Color.parseColor(new Utils(getContext()).darkenColor(defaultColor));
                    dynamicTextColor = null;
                }
            }
            Log.i("--button", getText().toString() + " " + getBackground());
            // fontIndex must be a valid index into R.array.fonts; applyFont also applies the text
            // colour chosen above.
            applyFont(fontArray[fontIndex]);

            if (stroke == 0) {
                setBackgroundColor(defaultColor);
            } else {
                applyRadius();
            }
            ta.recycle();
        }

        // Registered even when there are no attributes.
        setOnTouchListener(this);
        // A disabled button is greyed only here at creation; this class does not recolour it on
        // later enable changes.
        if (!isEnabled()) {
            if (getBackground() instanceof GradientDrawable) {
                drawable = (GradientDrawable) getBackground();
                drawable.setColor(Color.parseColor("#cccccc"));
            } else {
                setBackgroundColor(Color.parseColor("#cccccc"));
            }
        }
    }

    /**
     * Reloads the rounded background from the resource on each call, which also clears a pressed
     * colour after a touch.
     */
    private void applyRadius() {
        setBackgroundResource(R.drawable.tags_rounded_corners);
        // Buttons share the resource's drawable state until it is mutated.
        drawable = (GradientDrawable) getBackground().mutate();
        // stroke 1 gives a filled shape, 2 a transparent fill with a 2-pixel outline, and any
        // other value a fill and an outline in the same colour.
        if (stroke == 1) {
            drawable.setColor(defaultColor);
        } else if (stroke == 2) {
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(2, defaultColor);
        } else {
            drawable.setColor(defaultColor);
            drawable.setStroke(2, defaultColor);
        }
    }

    /**
     * Also applies the dynamic text colour, so it must run after init has settled that field.
     */
    private void applyFont(String fontFile) {
        if (fontFile != null && !isInEditMode()) {
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/open_sans/" + fontFile);
            setTypeface(myTypeface);
        }

        if (dynamicTextColor != null) {
            setTextColor(dynamicTextColor);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down shows the pressed colour; up and cancel restore the default, so dragging off the
        // button does not leave it looking pressed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (stroke > 0) {
                drawable.setColor(pressedColor);
            } else {
                setBackgroundColor(pressedColor);
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (stroke > 0) {
                applyRadius();
            } else {
                setBackgroundColor(defaultColor);
            }

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (stroke > 0) {
                applyRadius();
            } else {
                setBackgroundColor(defaultColor);
            }
        }
        // Returning false lets the touch continue on to the button's own click handling.
        return false;
    }
}
