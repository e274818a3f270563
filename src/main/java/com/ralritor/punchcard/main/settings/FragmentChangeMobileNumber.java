/*
 * Reads a mobile number, validates it in onClick and passes it to the presenter. The presenter is
 * built with this fragment as its SettingsCallback, so its results come back through showProgress,
 * hideProgress, onSuccess and showDialog. The presenter and the preferences helper are created in
 * onResume, so onClick relies on the fragment having resumed. onDestroy passes on to the
 * presenter's onDestroy when a presenter was made.
 */
package com.ralritor.punchcard.main.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.SettingsCallback;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.views.CustomEditTextNew;

/**
 * Sends a new mobile number, checked like sign up's, and saves the returned profile.
 */
public class FragmentChangeMobileNumber extends Fragment implements SettingsCallback {

    private Presenter presenter;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private DialogProgress pDialog;

    @BindView(R.id.et_mobile_number)
    CustomEditTextNew etMobileNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_mobile_number, container, false);
        ButterKnife.bind(this, view);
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
        String mobileNumber = etMobileNumber.getText().toString();
        if (TextUtils.isEmpty(mobileNumber)) {
            showDialog(getResources().getString(R.string.message_empty_mobile_number));
        } else if (mobileNumber.charAt(0) != '9') {
            showDialog("Mobile number should start with 9.");
        } else if (mobileNumber.length() < 10) {
            showDialog("Mobile number is incomplete.");
        } else {
            // The leading 0 is restored before sending, as sign up and log in do.
            presenter.updateMobileNumber(getContext(), sharedPreferencesUtil.getUserProfile().getUserID(), "0" + mobileNumber);
        }
    }

    @Override
    public void showProgress() {
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        // pDialog is set only by showProgress, so this expects showProgress to have run first.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Results of any other type are ignored; only a User replaces the stored profile.
        if (object instanceof User) {
            sharedPreferencesUtil.saveProfile((User) object);

            new DialogOneButton(getContext(), "You have successfully updated your mobile number!", new Runnable() {
                @Override
                public void run() {
                    // Runs from the dialog's callback and returns to the previous screen on the
                    // back stack.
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
        // A presenter exists only if onResume ran at least once.
        if (presenter != null) { presenter.onDestroy(); }
        super.onDestroy();
    }
}
