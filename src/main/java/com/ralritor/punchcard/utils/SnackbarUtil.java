/*
 * Shows a long-duration snackbar with the app font, white text, an OK action that dismisses it,
 * and a background parsed from the stored default button colour, so SharedPreferencesUtil must be
 * initialised first.
 */
package com.ralritor.punchcard.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.ralritor.punchcard.R;

public class SnackbarUtil {

    public static void showSnackBar(View view, String message){
        final Snackbar customToast = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        // The listener captures customToast, which is why the variable is final.
        customToast.setAction(R.string.button_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customToast.dismiss();
            }
        });
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) customToast.getView();
        TextView textView = layout.findViewById(R.id.snackbar_text);
        textView.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(),"fonts/open_sans/open-sans.regular.ttf"));
        textView.setTextColor(Color.WHITE);
        customToast.setActionTextColor(Color.WHITE);
        String colorSave = SharedPreferencesUtil.getInstance().getDefaultColor();
        // Color.parseColor throws if the stored string is not a valid colour, and the snackbar is
        // then never shown.
        layout.setBackgroundColor(Color.parseColor(colorSave));
        customToast.show();
    }
}
