/*
 * Builds the sign-up form, optionally prefilled with a Facebook name and email, and submits it to
 * PresenterImpl. onCreateView binds the views and runs init to set up helpers and the background.
 * It then attaches the terms links, the focus bubbles, the PIN visibility toggles and a watcher
 * that strips leading zeros from the mobile number. Pressing create account checks required
 * fields, email format, the mobile number and matching PINs, then calls register with the number
 * prefixed by 0. The presenter drives the progress dialog, error dialogs and onSuccess, which
 * moves an unverified user on to VerifyFragment.
 */
package com.ralritor.punchcard.login.sign_up_fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.GlideApp;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.ToolbarCallback;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.login.verify_account.VerifyFragment;
import com.ralritor.punchcard.main.settings.FragmentAbout;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomEditTextNew;
import com.ralritor.punchcard.views.CustomTextView;
import com.ralritor.punchcard.views.CustomToggleButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpFragment extends Fragment implements Callback, CompoundButton.OnCheckedChangeListener {

    private View view;

    private Presenter presenter;
    private DialogProgress pDialog;
    private ToolbarCallback toolbarCallback;
    private MyApplication application;
    private PopupWindow popupWindow;
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * These are read from the arguments bundle and stay null when there is none; fbID is sent
     * unchanged with the registration.
     */
    private String fbFullName;
    private String fbEmail;
    private String fbID;

    /**
     * Set by a successful registration and read again when OTP verification later succeeds.
     */
    private User user;
    private Utils utils;

    /**
     * A resource integer compared with View.VISIBLE to choose which span layout the terms text
     * uses.
     */
    @BindInt(R.integer.VISIBILITY_TERMS_AND_CONDITION)
    int termsVisibility;

    @BindView(R.id.btn_create_account)
    CustomButton btnCreateAccount;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_rush)
    ImageView imgRush;
    @BindView(R.id.et_email)
    CustomEditTextNew etEmail;
    @BindView(R.id.et_mobile_number)
    CustomEditTextNew etMobileNumber;
    @BindView(R.id.et_company_name)
    CustomEditTextNew etCompanyName;
    @BindView(R.id.et_card_number)
    CustomEditTextNew etCardNumber;
    @BindView(R.id.et_fullname)
    CustomEditTextNew etFullname;
    @BindView(R.id.et_mpin)
    CustomEditTextNew etMpin;
    @BindView(R.id.et_confirm_mpin)
    CustomEditTextNew etConfirmMpin;
    @BindView(R.id.et_referral_code)
    CustomEditTextNew etReferralCode;
    @BindView(R.id.tv_terms_and_conditions)
    CustomTextView tvTermsAndConditions;
    @BindView(R.id.bubble_card_number)
    BubbleLayout bubbleCardNumber;
    @BindView(R.id.bubble_referral_code)
    BubbleLayout bubbleReferralCode;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.toggle_show_mpin)
    CustomToggleButton toggleShowMpin;
    @BindView(R.id.toggle_show_confirm_mpin)
    CustomToggleButton toggleShowConfirmMpin;

    /**
     * Any of the three values may be null. Once a bundle exists, onCreateView locks the name and
     * email fields, except the ones left empty.
     */
    public static SignUpFragment newInstance(String fbFullName, String fbEmail, String fbID) {
        Bundle args = new Bundle();
        args.putString("fbFullName", fbFullName);
        args.putString("fbEmail", fbEmail);
        args.putString("fbID", fbID);

        SignUpFragment fragment = new SignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sign_up, container, false);

        // Binding must come first, because init and everything below touch the bound views.
        ButterKnife.bind(this, view);
        etConfirmMpin.setDoneListener(btnCreateAccount);
        // init also sets sharedPreferencesUtil, which the link colour below needs, so it has to
        // run before that line.
        init();

        if (getArguments() != null) {
            fbFullName = getArguments().getString("fbFullName");
            fbEmail = getArguments().getString("fbEmail");
            fbID = getArguments().getString("fbID");

            etFullname.setText(fbFullName);
            etEmail.setText(fbEmail);
            etEmail.setEnabled(false);
            etFullname.setEnabled(false);

            // Name and email stay editable when Facebook supplied none, since both fields are
            // required on submit.
            if (TextUtils.isEmpty(fbEmail)) etEmail.setEnabled(true);
            if (TextUtils.isEmpty(fbFullName)) etFullname.setEnabled(true);
        }

        // Spans are placed at fixed character offsets into label_terms, so changing that string
        // means updating the numbers below.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.label_terms));
        ClickableSpan clickableSpanTerms = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each link hides the back arrow, sets the toolbar title and opens FragmentAbout
                // on the page matching its index, using the index as the tag. This link uses 0,
                // and the other two use 1 and 2.
                imgBack.setVisibility(View.INVISIBLE);
                toolbarCallback.setTitle(getString(R.string.label_setting_about_terms_and_conditions));
                application.changeFragment(FragmentAbout.newInstance(0), true, 0 + "");
                toolbarCallback.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link styling and adds an underline.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

        };

        ClickableSpan clickableSpanTOC = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                imgBack.setVisibility(View.INVISIBLE);
                toolbarCallback.setTitle("TERMS OF USE");
                application.changeFragment(FragmentAbout.newInstance(1), true, 1 + "");
                toolbarCallback.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

        };

        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                imgBack.setVisibility(View.INVISIBLE);
                toolbarCallback.setTitle("PRIVACY POLICY");
                application.changeFragment(FragmentAbout.newInstance(2), true, 2 + "");
                toolbarCallback.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

        };

        // With terms visible, three links are set. Otherwise the terms link is left out and the
        // other two start 22 characters earlier; for example, privacy moves from 99–113 to 77–91.
        if (termsVisibility == View.VISIBLE) {
            spannableString.setSpan(clickableSpanTerms, 55, 76, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpanTOC, 78, 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpanPrivacy, 99, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(clickableSpanTOC, 56, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpanPrivacy, 77, 91, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvTermsAndConditions.setText(spannableString);
        // LinkMovementMethod is what makes the clickable spans respond to taps.
        tvTermsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());
        // The link colour is the stored default colour string passed to Color.parseColor, which
        // throws on a value it cannot parse.
        tvTermsAndConditions.setLinkTextColor(Color.parseColor(sharedPreferencesUtil.getDefaultColor()));

        // Both fields use the same listener class: gaining focus shows the matching hint bubble
        // and losing focus hides it.
        etCardNumber.setOnFocusChangeListener(new FocusChangeListener());
        etReferralCode.setOnFocusChangeListener(new FocusChangeListener());
        toggleShowMpin.setOnCheckedChangeListener(this);
        toggleShowConfirmMpin.setOnCheckedChangeListener(this);

        // Removes leading zeros as they are typed, because on submit the number is sent with a
        // single 0 added in front.
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText below fires this watcher again; changing is true during that nested
                // call, so the check is skipped, and each call then resets the flag. For example,
                // typing 0917 shows the dialog and leaves 917, and 00917 also becomes 917.
                if (!changing) {
                    if (etMobileNumber.getText().toString().startsWith("0")) {
                        changing = true;
                        showDialog("Value must start with the number 9");
                        etMobileNumber.setText(etMobileNumber.getText().toString().replaceFirst("^0+", ""));
                    }
                }
                changing = false;

            }
        });

        return view;
    }

    /**
     * Guard flag for the mobile-number watcher, true only while its own setText is running.
     */
    boolean changing = false;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A null transformation shows the PIN as plain text, and PasswordTransformationMethod
        // masks it again.
        switch (compoundButton.getId()) {
            case R.id.toggle_show_mpin:
                if (isChecked) {
                    etMpin.setTransformationMethod(null);
                } else {
                    etMpin.setTransformationMethod(new PasswordTransformationMethod());
                }
                break;
            case R.id.toggle_show_confirm_mpin:
                if (isChecked) {
                    etConfirmMpin.setTransformationMethod(null);
                } else {
                    etConfirmMpin.setTransformationMethod(new PasswordTransformationMethod());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Needs an attached activity and the bound views, so it is called from onCreateView after
     * binding.
     */
    private void init() {
        utils = new Utils(getContext());
        presenter = new PresenterImpl(this);
        application = (MyApplication) getActivity().getApplication();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        // Loads the stored background URL into a fixed 640 by 1136 target and sets the result as
        // the root layout's background once it is ready.
        GlideApp.with(getContext())
                .load(sharedPreferencesUtil.getBackgroundURL())
                .into(new SimpleTarget<Drawable>(640, 1136) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        layout.setBackground(resource);
                    }
                });

        // Referral code and card number start hidden, while email is forced visible.
        etReferralCode.setVisibility(View.GONE);
        etCardNumber.setVisibility(View.GONE);
        etEmail.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateView() {

    }

    private class FocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            showBubble(v, hasFocus);
        }
    }

    /**
     * Hides both bubbles first so that at most one is shown. On focus it shows the referral-code
     * bubble for that field, or the card-number bubble for any other view, with the arrow pointing
     * down.
     */
    private void showBubble(View v, Boolean show) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];

        bubbleCardNumber.setVisibility(View.GONE);
        bubbleReferralCode.setVisibility(View.GONE);

        if (show) {
            BubbleLayout layout = bubbleCardNumber;
            if (v.getId() == R.id.et_referral_code)
                layout = bubbleReferralCode;

            layout.setVisibility(View.VISIBLE);
            layout.setArrowDirection(ArrowDirection.BOTTOM);
        } else if (!show && popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    @OnClick({R.id.img_back, R.id.btn_create_account, R.id.img_rush, R.id.toggle_show_mpin, R.id.toggle_show_confirm_mpin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_rush:
                // Opens FragmentAbout page 3 under tag 3, with RUSH as the toolbar title.
                toolbarCallback.setTitle("RUSH");
                toolbarCallback.show();
                application.changeFragment(FragmentAbout.newInstance(3), true, "3");
                break;
            case R.id.img_back:
                // Back pops the fragment back stack, returning to the previous screen.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.btn_create_account:

                String email = etEmail.getText().toString();
                // The number sent to the server gets a leading 0, so 9171234567 becomes
                // 09171234567; the checks below use the unprefixed text.
                String mobileNumber = "0" + etMobileNumber.getText().toString();
                // The required-field check runs first, and the format checks only run when it
                // passes.
                if (validateInfo()) {
                    String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,6})$";
                    Pattern compiledEmailPattern = Pattern.compile(emailPattern);
                    Matcher emailMatcher = compiledEmailPattern.matcher(email);
                    String mobileNum = etMobileNumber.getText().toString();

                    // status and message hold the first failure. Later checks run only while
                    // status is still true, so an invalid email hides any mobile-number error.
                    String message = "Invalid email.";
                    boolean status = true;

                    if (!emailMatcher.matches()) {
                        status = emailMatcher.matches();
                        message = "Invalid email.";
                    }

                    if (status && mobileNum.charAt(0) != '9') {
                        status = false;
                        message = "Mobile number should start with 9.";
                    }

                    // Fewer than 10 digits fails, for example 91712345 with 8; longer values pass
                    // this check.
                    if (status && mobileNum.length() < 10) {
                        status = false;
                        message = "Mobile number is incomplete.";
                    }

                    if (status) {
                        // register is only called when both PIN fields hold identical text;
                        // otherwise a PIN mismatch dialog is shown.
                        if (etMpin.getText().toString().equals(etConfirmMpin.getText().toString())) {
                            presenter.register(getContext(), etFullname.getText().toString(), email, mobileNumber, etMpin.getText().toString(), fbID, etReferralCode.getText().toString(), etCardNumber.getText().toString(), etCompanyName.getText().toString());
                        } else {
                            showDialog("PIN mismatch");
                        }
                    } else {
                        showDialog(message);
                    }
                }
                break;
        }
    }

    @Override
    public void showProgress() {
        // A new dialog is created and stored on each call, so hideProgress dismisses the most
        // recent one.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        // Relies on showProgress having run first, which holds because the presenter shows
        // progress at the start of every request before any result can arrive.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onSuccess(Object data) {
        // A User comes from registration and leads to VerifyFragment only when the mobile number
        // is unverified. A Boolean comes from OTP verification and reuses the user kept from
        // registration.
        if (data instanceof User) {
            user = (User) data;
            if (!user.getMobileVerified())
                application.changeFragment(VerifyFragment.newInstance(user.getUserID(), user.getFacebookID(), user.getMobileNumber()), true, getClass().getSimpleName());
        } else if (data instanceof Boolean) {
            application.changeFragment(VerifyFragment.newInstance(user.getUserID(), user.getFacebookID(), user.getMobileNumber()), true, getClass().getSimpleName());
        }
    }

    @Override
    public void showDialog(String message) {
        DialogOneButton dialog = new DialogOneButton(getContext(), message);
        dialog.show();

    }

    public Boolean validateInfo() {
        // Fields are checked in the order name, email, mobile, PIN, confirm PIN, and the first one
        // the Utils helper rejects ends validation.
        String errorMsg = getResources().getString(R.string.error_message_required_field);
        if (!utils.validateEditTextOnEmpty(etFullname, errorMsg)) return false;
        if (!utils.validateEditTextOnEmpty(etEmail, errorMsg)) return false;
        if (!utils.validateEditTextOnEmpty(etMobileNumber, errorMsg)) return false;
        if (!utils.validateEditTextOnEmpty(etMpin, errorMsg)) return false;
        if (!utils.validateEditTextOnEmpty(etConfirmMpin, errorMsg)) return false;

        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be LoginActivity; any other activity makes this cast throw
        // ClassCastException.
        toolbarCallback = (LoginActivity) context;
    }

    @Override
    public void onDestroy() {
        // Detaches the view from the presenter so that network results arriving after destruction
        // are ignored.
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }
}
