/*
 * Drives the login screen: it validates the mobile number and PIN, adds a leading "0" to the
 * number and hands requests to a Presenter, which reports back through the Callback methods
 * implemented here. onSuccess tells results apart by type. A User either triggers an OTP request
 * or is saved before MainActivity starts, a String is shown in a dialog, and a Boolean opens
 * VerifyFragment for the stored user. Setup is spread over the lifecycle: onAttach sets the
 * toolbar callback, onCreateView binds the views, and onResume creates the application, utilities,
 * preferences and presenter that the click handlers use.
 */
package com.ralritor.punchcard.login.login_fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.GlideApp;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.ToolbarCallback;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.login.sign_up_fragment.SignUpFragment;
import com.ralritor.punchcard.login.verify_account.VerifyFragment;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.settings.FragmentAbout;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomEditTextNew;
import com.ralritor.punchcard.views.CustomTextView;

public class LoginFragment extends Fragment implements Callback {

    private View view;
    private DialogProgress pDialog;
    private ToolbarCallback toolbarCallback;
    private MyApplication application;
    private Utils utils;
    @BindView(R.id.layout) RelativeLayout layout;
    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.btn_log_in) CustomButton btnLogIn;
    @BindView(R.id.tv_forgot_pin) CustomTextView tvForgotPin;
    @BindView(R.id.img_logo) ImageView imgLogo;
    @BindView(R.id.et_mobile_number) CustomEditTextNew etMobileNumber;
    @BindView(R.id.et_mpin) CustomEditTextNew etMpin;

    private Presenter presenter;
    /**
     * Kept from a User result so the later Boolean reply of the OTP request can build
     * VerifyFragment from its id, Facebook id and mobile number.
     */
    private User user;
    private SharedPreferencesUtil sharedPreferencesUtil;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_login, container, false);
        // Fills the @BindView fields through LoginFragment_ViewBinding and wires the @OnClick
        // handler; the fields are null before this call.
        ButterKnife.bind(this, view);
        etMpin.setDoneListener(btnLogIn);
        return view;
    }

    @OnClick({R.id.btn_log_in, R.id.img_back, R.id.img_rush, R.id.tv_forgot_pin,
            R.id.tv_create_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.img_rush:
                toolbarCallback.setTitle("RUSH");
                toolbarCallback.show();
                application.changeFragment(FragmentAbout.newInstance(3), true, "3");
                break;
            case R.id.tv_create_account:
                application.changeFragment(new SignUpFragment(), true,
                        SignUpFragment.class.getSimpleName());
                break;
            case R.id.tv_forgot_pin:
                String contactNumber = etMobileNumber.getText().toString();

                // The empty check comes first so an empty field gets its own message rather than
                // the invalid-number one.
                if (TextUtils.isEmpty(contactNumber)) {
                    showDialog(getResources().getString(R.string.message_empty_mobile_number));
                    return;
                }
                if (contactNumber.length() < 10) {
                    showDialog(getResources().getString(R.string.error_message_invalid_mobile_number));
                    return;
                }
                // The typed digits are sent with a leading zero, so 1234567890 becomes
                // 01234567890, the same form the login request uses.
                presenter.forgotPIN(getContext(), "0" + contactNumber);
                break;
            case R.id.btn_log_in:
                if (validateInfo()) {
                    presenter.customerLogin(getContext(), "0" + etMobileNumber.getText().toString(),
                            etMpin.getText().toString(), "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Everything set here is rebuilt on each resume, including a new presenter that replaces
        // the previous one.
        application = (MyApplication) getActivity().getApplication();
        Context context = getContext();
        utils = new Utils(context);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();

        GlideApp.with(context)
                .load(sharedPreferencesUtil.getLogoURL())
                .into(imgLogo);

        GlideApp.with(context)
                .load(sharedPreferencesUtil.getBackgroundURL())
                .into(new SimpleTarget<Drawable>(640, 1136) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        layout.setBackground(resource);
                    }
                });

        presenter = new PresenterImpl(this);
    }

    @Override
    public void showProgress() {
        // Each call makes a new dialog, and the field keeps the latest one, which hideProgress
        // dismisses.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        // Relies on showProgress having run first; every PresenterImpl request shows progress
        // before any result can hide it.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof User) {
            user = ((User) result);
            // An unverified number sends an OTP request, and its Boolean reply comes back to the
            // last branch of this method.
            if (!user.getMobileVerified()) {
                presenter.verifyMobileNumberViaOTP(getContext(), user.getUserID());
            } else {
                sharedPreferencesUtil.saveProfile(user);
                sharedPreferencesUtil.saveProfilePictureURL(user.getPhoto());
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        } else if (result instanceof String) {
            showDialog((String) result);
        } else if (result instanceof Boolean) {
            // Uses the user stored by the earlier User result, since the Boolean carries no user
            // data.
            application.changeFragment(VerifyFragment.newInstance(user.getUserID(),
                    user.getFacebookID(), user.getMobileNumber()),
                    true, getClass().getSimpleName());
        }
    }

    @Override
    public void showDialog(String message) {
        new DialogOneButton(getContext(), message).show();
    }

    @Override
    public void updateView() {

    }

    /**
     * Checks in order whether the mobile number is empty, whether the PIN is empty, then the
     * number's length, and returns false at the first failure. For input 12345 with a PIN, both
     * empty checks pass, but length 5 is under 10, so the number field gets the invalid-number
     * error.
     */
    public Boolean validateInfo() {
        Boolean isValid = true;
        String message;
        message = getResources().getString(R.string.error_message_required_field);
        if (!utils.validateEditTextOnEmpty(etMobileNumber, message))
            return false;
        if (!utils.validateEditTextOnEmpty(etMpin, message))
            return false;

        message = getResources().getString(R.string.error_message_invalid_mobile_number);
        if (etMobileNumber.getText().toString().length() < 10) {
            etMobileNumber.setError(message);
            return false;
        }
        return isValid;
    }

    @Override
    public void onDestroy() {
        // Detaching the presenter turns any reply that arrives after destruction into a no-op
        // instead of a call into this fragment.
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to be a LoginActivity; any other host throws
        // ClassCastException here.
        toolbarCallback = (LoginActivity) context;
    }
}
