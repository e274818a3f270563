/*
 * A non-cancelable dialog with a message and two labelled buttons, each tied to a Runnable. The
 * first button runs the neutral Runnable without closing the dialog, or just closes it when there
 * is none. The second button closes the dialog and then runs the positive one.
 */
package com.ralritor.punchcard.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

public class DialogTwoButtons extends Dialog {

    @BindView(R.id.btn_1)
    CustomButton btn1;
    @BindView(R.id.btn_2)
    CustomButton btn2;
    @BindView(R.id.tv_message)
    CustomTextView tvMessage;
    /**
     * Public and read at click time, so reassigning either one after construction changes what the
     * buttons do.
     */
    public Runnable runnable_positive;
    public Runnable runnable_neutral;

    /**
     * Inflates no layout, so the bound views stay null with this constructor.
     */
    public DialogTwoButtons(Context context) {
        super(context);
    }

    public DialogTwoButtons(Context context, String message, String btn1Text, String btnText2, Runnable runnable_positive, Runnable runnable_neutral) {
        super(context);
        this.runnable_positive = runnable_positive;
        this.runnable_neutral = runnable_neutral;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_two_buttons);

        ButterKnife.bind(this, getWindow().getDecorView());
        btn1.setText(btn1Text);
        btn2.setText(btnText2);

        tvMessage.setText(message);
        setCancelable(false);
    }

    @OnClick({R.id.btn_1, R.id.btn_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                if (runnable_neutral != null) {
                    // The dialog stays open here unless the Runnable dismisses it.
                    runnable_neutral.run();
                } else
                    dismiss();
                break;
            case R.id.btn_2:
                dismiss();
                runnable_positive.run();
                break;
        }
    }
}
