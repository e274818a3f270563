/*
 * A non-cancelable dialog for choosing male or female with radio buttons. The four-argument
 * constructor inflates the layout, preselects a button from the given gender and tracks each
 * change in selectedGender. The button dismisses the dialog and passes that text to the
 * GenderCallback.
 */
package com.ralritor.punchcard.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;

public class DialogSelectGender extends Dialog {

    @BindView(R.id.btn_2)
    CustomButton btn2;
    @BindView(R.id.rbt_male)
    RadioButton rbtMale;
    @BindView(R.id.rbt_female)
    RadioButton rbtFemale;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    private GenderCallback genderCallback;
    /**
     * Holds the label text of the checked radio button, not a fixed key, so the callback gets
     * whatever the layout shows.
     */
    private String selectedGender;

    public DialogSelectGender(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public DialogSelectGender(Context context, String title, String gender, Object callback) {
        super(context);
        // The callback object must implement GenderCallback, or this cast throws
        // ClassCastException.
        genderCallback = (GenderCallback) callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_select_gender);

        ButterKnife.bind(this, getWindow().getDecorView());
        btn2.setText(title);
        rbtMale.setChecked(true);
        selectedGender = rbtMale.getText().toString();
        // Any other value keeps male checked; for example FEMALE selects female, while male or an
        // empty string keeps male.
        if (gender.equalsIgnoreCase("female")) {
            rbtFemale.setChecked(true);
            selectedGender = rbtFemale.getText().toString();
        }
        // The listener is attached after the initial checks, so those checks never reach it; that
        // is why selectedGender is set by hand above.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton btn = getWindow().getDecorView().findViewById(i);
                selectedGender = btn.getText().toString();
            }
        });
        setCancelable(false);

    }

    @OnClick(R.id.btn_2)
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_2:
                dismiss();
                genderCallback.onGenderSelect(selectedGender);
                break;
        }
    }

    public interface GenderCallback {
        public void onGenderSelect(String gender);
    }


}
