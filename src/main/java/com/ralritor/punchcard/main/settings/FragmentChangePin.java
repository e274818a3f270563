/*
 * Change-PIN screen whose submit runs two presenter calls in a row, chained through onSuccess.
 * onClick validates the three fields and starts the verify step. The first success starts the
 * update, reading the field texts again at that moment. The presenter is created in onResume with
 * this fragment as its callback and reports through showProgress, hideProgress, onSuccess and
 * showDialog. onDestroy releases the presenter if one was made.
 */
package com.ralritor.punchcard.main.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.SettingsCallback;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.SnackbarUtil;
import com.ralritor.punchcard.views.CustomEditTextNew;

/**
 * Checks the old PIN with verifyPIN, then sends the new one with updatePIN. Both succeed with
 * null, so pinVerified tells the two results apart.
 */
public class FragmentChangePin extends Fragment implements SettingsCallback {

    private Presenter presenter;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private DialogProgress pDialog;
    private boolean pinVerified;

    @BindView(R.id.et_old_pin)
    CustomEditTextNew etOldPin;
    @BindView(R.id.et_new_pin)
    CustomEditTextNew etNewPin;
    @BindView(R.id.et_confirm_new_pin)
    CustomEditTextNew etConfirmNewPin;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_pin, container, false);
        ButterKnife.bind(this, view);
        // Hands the submit button to the confirm field's done handling.
        etConfirmNewPin.setDoneListener(btnSubmit);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter = new PresenterImpl(this);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        String oldPin = etOldPin.getText().toString();
        String newPin = etNewPin.getText().toString();

        // All three fields must be non-empty before any comparison is made.
        if (TextUtils.isEmpty(oldPin) || TextUtils.isEmpty(newPin) || TextUtils.isEmpty(etConfirmNewPin.getText().toString())) {
            SnackbarUtil.showSnackBar(mainLayout, "Please fill in all fields.");
        } else if (!newPin.equals(etConfirmNewPin.getText().toString())) {
            SnackbarUtil.showSnackBar(mainLayout, "PIN mismatch");
        } else {
            // Reset before each verify, so that a success after an earlier finished change is
            // again treated as the verify step and not the update.
            pinVerified = false;
            presenter.verifyPIN(getContext(), sharedPreferencesUtil.getUserProfile().getUserID(), oldPin);
        }
    }

    @Override
    public void showProgress() {
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        // pDialog is assigned only in showProgress, so showProgress must have run first.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (!pinVerified) {
            // Set before updatePIN, so the next success is read as the update's result.
            pinVerified = true;
            // The PINs are read from the fields again, so edits made while verifying are what gets
            // sent.
            presenter.updatePIN(getContext(), sharedPreferencesUtil.getUserProfile().getUserID(),
                    etOldPin.getText().toString(), etNewPin.getText().toString());
        } else {
            // Second success: the update went through, and the dialog's callback returns to the
            // previous screen.
            new DialogOneButton(getContext(), "You have successfully changed your PIN!", new Runnable() {
                @Override
                public void run() {
                    getFragmentManager().popBackStack();
                }
            }).show();
        }
    }

    @Override
    public void isLikeOnFbEnabledSuccess() {

    }

    @Override
    public void showDialog(String message) {
        new DialogOneButton(getContext(), message).show();
    }

    @Override
    public void updateView() {

    }

    @Override
    public void onDestroy() {
        // A presenter exists only if onResume has run.
        if (presenter != null) { presenter.onDestroy(); }
        super.onDestroy();
    }
}
