package com.ralritor.punchcard.utils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Backspace on an empty PIN field clears the target field and moves focus to it.
 */
public final class PinKeyListener implements View.OnKeyListener {

    private EditText nextFocusEditText;

    public PinKeyListener(EditText nextFocusEditText) {
        this.nextFocusEditText = nextFocusEditText;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText editText = (EditText) v;
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (editText.getText().length() == 0) {
                    nextFocusEditText.setText("");
                    nextFocusEditText.requestFocus();
                }
            }
            // Key-down returns false so the field still handles the key itself.
            return false;
        }
        // Other events, such as key-up, go on to the field and the activity (back acts on release).
        return false;
    }

}
