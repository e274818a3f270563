/*
 * Moves focus to another field as soon as the watched field's text is exactly one character long.
 */
package com.ralritor.punchcard.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class PinTextWatcher implements TextWatcher {

    private EditText nextFocusEditText;

    public PinTextWatcher(EditText nextFocusEditText) {
        this.nextFocusEditText = nextFocusEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing into an empty field gives length 1 and advances focus; deleting from two
        // characters down to one advances it too.
        if (s.length() == 1) {
            nextFocusEditText.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
