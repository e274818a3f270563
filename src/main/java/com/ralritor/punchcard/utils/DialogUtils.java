/*
 * Static helpers that build and show the app's custom dialogs at once: a two-button confirmation
 * whose supplied action finishes the given activity, and a one-button message dialog with an
 * optional title.
 */
package com.ralritor.punchcard.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogTwoButtons;

public class DialogUtils {

    public static void showExitDialog(Activity context) {
        // The cancel label comes before the yes label, and only the first callback is given,
        // finishing the activity; the second callback is null.
        DialogTwoButtons dialogTwoButtons =
                new DialogTwoButtons(context, context.getString(R.string.exit_message),
                        context.getString(R.string.dialog_cancel),
                        context.getString(R.string.dialog_yes),
                        () -> context.finish(), null);
        dialogTwoButtons.show();
    }

    public static void showDialogOne(Context context, String message) {
        // Delegates with a null title, which the three-argument overload accepts.
        showDialogOne(context, null, message);
    }

    public static void showDialogOne(Context context, @Nullable String title, String message) {
        DialogOneButton dialogOneButton = new DialogOneButton(context, title, message);
        dialogOneButton.show();
    }
}
