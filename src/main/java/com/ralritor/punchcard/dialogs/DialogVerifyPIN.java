/*
 * A cancelable PIN entry dialog. The first button only closes it; the second closes it, clears the
 * field and passes the entered text to the Callback.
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
import com.ralritor.punchcard.views.CustomEditTextNew;

public class DialogVerifyPIN extends Dialog {
    @BindView(R.id.et_mpin)
    CustomEditTextNew etMpin;

    @BindView(R.id.btn_1)
    CustomButton btn1;

    @BindView(R.id.btn_2)
    CustomButton btn2;
    Callback callback;

    public DialogVerifyPIN(Context context, Object callbackObject) {
        super(context);
        // The object must implement Callback, or this cast throws ClassCastException.
        callback = (Callback) callbackObject;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verify_pin);

        ButterKnife.bind(this, getWindow().getDecorView());

        // Unlike the other dialogs, a back press can close this one without any callback.
        setCancelable(true);

    }

    @OnClick({R.id.btn_1, R.id.btn_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                dismiss();
                break;
            case R.id.btn_2:
                dismiss();
                String pin = etMpin.getText().toString();
                // The field is emptied before the callback, so showing this instance again starts
                // with no PIN.
                etMpin.setText("");
                callback.onClickConfirm(pin);
                break;
        }
    }

    public interface Callback {
        public void onClickConfirm(String pin);
    }
}
