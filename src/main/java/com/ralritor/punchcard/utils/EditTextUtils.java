/*
 * Static helpers that act on several EditText fields at once: one gives each field the same key
 * listener, and the other joins their texts in argument order.
 */
package com.ralritor.punchcard.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

public class EditTextUtils {

    public static void setKeyListener(@Nullable View.OnKeyListener listener, @NonNull EditText... arrayOfEditTexts) {
        for (EditText editText : arrayOfEditTexts) {
            // Passing null clears any key listener already set on each field.
            editText.setOnKeyListener(listener);
        }
    }

    public static String concatenateArrayText(@NonNull EditText... editTexts) {
        StringBuilder result = new StringBuilder();
        // With no fields the result is the empty string; fields holding "1", "2" and "3" give
        // "123".
        for (final EditText editText : editTexts) {
            result.append(editText.getText().toString());
        }
        return result.toString();
    }
}
