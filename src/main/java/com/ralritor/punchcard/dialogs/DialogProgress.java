package com.ralritor.punchcard.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ralritor.punchcard.R;

/**
 * Non-cancelable spinner with a message, shown while a request runs.
 */
public class DialogProgress extends Dialog {

    public DialogProgress(Context context, String message) {
        super(context);
        setCancelable(false);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
    }
}
