/*
 * A non-cancelable message dialog with one button and an optional title. Each constructor stores
 * either a String pair, with an optional callback, or a CharSequence pair, and then calls
 * setUpDialog. setUpDialog inflates the layout, binds the views and shows whichever pair was
 * filled. A click on the button dismisses the dialog and then runs the callback if one was given.
 */
package com.ralritor.punchcard.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

public class DialogOneButton extends Dialog {

    @BindView(R.id.tv_message)
    CustomTextView tvMessage;
    @BindView(R.id.btn_1)
    CustomButton btn1;
    @BindView(R.id.tv_title)
    CustomTextView tvTitle;
    /**
     * Set only by the String constructors; it stays null when no title is passed, which later
     * hides the title view.
     */
    private String title;
    private String message;
    private CharSequence titleCharSequence;
    private CharSequence messageCharSequence;

    /**
     * Run after dismissal on a button click; the CharSequence constructors leave it null, so the
     * button then only closes the dialog.
     */
    private Runnable runnableOK;

    public DialogOneButton(Context context, String message, Runnable runnableOK) {
        this(context, null, message, runnableOK);

    }

    public DialogOneButton(Context context, @Nullable String title, String message, Runnable runnableOK) {
        super(context);
        if (title != null) {
            this.title = title;
        }
        this.message = message;
        this.runnableOK = runnableOK;
        setUpDialog();
    }



    public DialogOneButton(Context context, CharSequence message) {
        this(context, null, message);
    }

    public DialogOneButton(Context context, @Nullable CharSequence title, CharSequence message) {
        super(context);

        if (title != null) {
            this.titleCharSequence = title;
        }
        this.messageCharSequence = message;
        setUpDialog();
    }

    private void setUpDialog() {
        setCancelable(false);
        // The feature request must come before setContentView, since the window rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_one_button);

        // Binding needs the inflated layout, so it follows setContentView; binding into the decor
        // view fills the three annotated fields.
        ButterKnife.bind(this, getWindow().getDecorView());

        // The String constructor fills the String pair, whether or not it was given a runnable; the
        // CharSequence one fills the other pair.
        if (title != null || message != null) {
            updateTitle(title);
            tvMessage.setText(message);
        } else {

            updateTitle(titleCharSequence);
            tvMessage.setText(messageCharSequence);

        }


    }

    /**
     * Shows the title, or hides the title view when there is none.
     *
     * @param titleText
     */
    private void updateTitle(CharSequence titleText) {
        if (titleText != null) {
            tvTitle.setText(titleText);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_1)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_1) {
            dismiss();
            if (runnableOK != null) {
                runnableOK.run();
            } else {
                dismiss();
            }
        }
    }
}
