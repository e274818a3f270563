/*
 * Shows the stored email address and takes a verification code typed across four fields, then asks
 * the presenter to confirm that code or to resend it. A TextWatcher on each field moves focus to
 * the next field as text is entered and hides the keyboard after the last one. Continue joins the
 * four fields in order and sends the result with the stored user ID. When the presenter reports
 * success with a Boolean, the stored profile is marked verified and a non-cancelable dialog pops
 * this fragment. When the fragment was opened from settings, the dialog first calls
 * FragmentSettings.removeAllFragments.
 */
package com.ralritor.punchcard.main.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.views.CustomEditTextNew;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentVerifyEmail extends Fragment implements Callback {
    @BindView(R.id.et_code_1)
    CustomEditTextNew etCode1;
    @BindView(R.id.et_code_2)
    CustomEditTextNew etCode2;
    @BindView(R.id.et_code_3)
    CustomEditTextNew etCode3;
    @BindView(R.id.et_code_4)
    CustomEditTextNew etCode4;
    @BindView(R.id.et_email)
    CustomTextView etEmail;

    private View view;
    private MyApplication application;
    private Presenter presenter;

    private String userID;
    private DialogProgress pDialog;
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Starts false and is replaced from the arguments in onCreateView. It decides the back-stack
     * handling both here and after success.
     */
    private Boolean fromSettings = false;

    public static FragmentVerifyEmail newInstance(Boolean fromSettings) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("from_settings", fromSettings);

        FragmentVerifyEmail fragmentVerifyEmail = new FragmentVerifyEmail();
        fragmentVerifyEmail.setArguments(arguments);
        return fragmentVerifyEmail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_verify_email, container, false);
        ButterKnife.bind(this, view);

        application = (MyApplication) getActivity().getApplication();

        // Arguments are null when the fragment is made without newInstance, and fromSettings then
        // stays false.
        if(getArguments() != null) {
            fromSettings = getArguments().getBoolean("from_settings", false);
        }

        if(fromSettings) {
            application.setBackStack(true);
        }

        // Each watcher keeps its own field so that it can read that field's tag.
        etCode1.addTextChangedListener(new NextFocus(etCode1));
        etCode2.addTextChangedListener(new NextFocus(etCode2));
        etCode3.addTextChangedListener(new NextFocus(etCode3));
        etCode4.addTextChangedListener(new NextFocus(etCode4));

        presenter = new PresenterImpl(this);

        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        etEmail.setText(sharedPreferencesUtil.getUserProfile().getEmailAddress());

        // This is the same static title field that FragmentInvite writes, so the last writer wins.
        FragmentAccount.backStackTitle = "VERIFY EMAIL ADDRESS";

        return view;
    }

    @Override
    public void updateView() {

    }

    private class NextFocus implements TextWatcher {
        EditText et;

        public NextFocus(EditText et) {
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each code field must carry a numeric tag in the layout. Without one, this line or
            // the parse below throws before focus can move.
            Log.i("--tag", "s: "+ s.toString() + " tag: "+ et.getTag().toString());

            // The field's tag holds its index; move focus to the next code field once filled
            switch (TextUtils.isEmpty(s.toString()) ? -1: Integer.parseInt(et.getTag().toString())) {
                case 0:
                    etCode2.requestFocus();
                    break;
                case 1:
                    etCode3.requestFocus();
                    break;
                case 2:
                    etCode4.requestFocus();
                    break;
                // On the last field, focus is cleared and the window's soft input mode is set to
                // keep the keyboard hidden.
                case 3:
                    etCode4.clearFocus();
                    getActivity().getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    private void init() {
    }

    @OnClick({R.id.btn_continue, R.id.btn_resend_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                // The fields are joined in order without checks, so a blank field just shortens
                // the code. Example: 1, 2, blank, 4 sends "124".
                String code = etCode1.getText().toString() + etCode2.getText().toString()
                        + etCode3.getText().toString() + etCode4.getText().toString();
                presenter.confirmEmail(getContext(), sharedPreferencesUtil.getUserProfile().getUserID(),
                        code);

                break;
            case R.id.btn_resend_code:
                presenter.verifyEmail(getContext(), sharedPreferencesUtil.getUserProfile().getUserID(),
                        "verify_email");
                break;
        }
    }

    @Override
    public void showProgress() {
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();    }

    @Override
    public void hideProgress() {
        if(pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Only a Boolean payload is treated as a confirmed email; any other success payload shows
        // nothing here.
        if(object instanceof Boolean) {
            User user = sharedPreferencesUtil.getUserProfile();
            user.setEmailVerified(true);
            // The verified flag is saved back to shared preferences, so later reads of the profile
            // see it.
            sharedPreferencesUtil.saveProfile(user);

            DialogOneButton dialogOneButton = new DialogOneButton(getContext(),
                    "You have successfully verified your email!\nThank you.",
                    new Runnable() {
                        @Override
                        public void run() {
                            if(fromSettings) {
                                FragmentSettings.removeAllFragments();
                                getFragmentManager().popBackStack();
                            } else {
                                getFragmentManager().popBackStack();
                            }
                        }
                    });
            // The dialog cannot be cancelled, so the only way out is its button, which runs the
            // Runnable and leaves this screen.
            dialogOneButton.setCancelable(false);
            dialogOneButton.show();
        }
    }

    @Override
    public void showDialog(String message) {
        new DialogOneButton(getContext(), message).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("--onStart", "account 11");
    }

    @Override
    public void onDestroy() {
        if(presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
