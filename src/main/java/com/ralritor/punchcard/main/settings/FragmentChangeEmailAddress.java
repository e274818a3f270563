/*
 * Checks the typed address, then runs two presenter calls in a chain: updateEmailAddress with the
 * stored profile's user id, then verifyEmail once a User comes back. Results arrive through the
 * SettingsCallback methods, and onSuccess tells the two apart by the runtime type of its argument.
 * The static addFragmentToFragment and FragmentSettings.backStackTitle are shared with other
 * screens, so whichever screen writes last wins.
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
import com.ralritor.punchcard.interfaces.AddFragmentToFragment;
import com.ralritor.punchcard.interfaces.SettingsCallback;
import com.ralritor.punchcard.main.account.FragmentVerifyEmail;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.views.CustomEditTextNew;

/**
 * Sends a new email address, saves the returned profile, asks for a verification code and opens
 * the verify email screen in the settings container.
 */
public class FragmentChangeEmailAddress extends Fragment implements SettingsCallback {

    /**
     * The settings host that new pages are added to. FragmentTermsPrivacyPolicy uses it too.
     */
    public static AddFragmentToFragment addFragmentToFragment;

    private Presenter presenter;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private DialogProgress pDialog;

    @BindView(R.id.et_email_address)
    CustomEditTextNew etEmailAddress;

    public static FragmentChangeEmailAddress newInstance(AddFragmentToFragment addFragmentToFragment) {
        // Overwrites the static host for every instance, so the most recent newInstance call
        // decides where the verify page is added.
        FragmentChangeEmailAddress.addFragmentToFragment = addFragmentToFragment;
        return new FragmentChangeEmailAddress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_email_address, container, false);
        ButterKnife.bind(this, view);
        // Restores the title when the verify email screen is popped back to this one.
        FragmentSettings.backStackTitle = "CHANGE EMAIL ADDRESS";
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new PresenterImpl is made on every resume, and onDestroy releases the one held at that
        // moment.
        presenter = new PresenterImpl(this);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        String email = etEmailAddress.getText().toString();
        // Empty input is reported before isEmailValid runs; only input that passes both checks
        // reaches the presenter.
        if (TextUtils.isEmpty(email)) {
            showDialog("Please enter your new email address.");
        } else if (!new Utils(getContext()).isEmailValid(email)) {
            showDialog("Invalid email.");
        } else {
            // The user id comes from the profile stored in SharedPreferencesUtil, so that profile
            // must already exist.
            presenter.updateEmailAddress(getContext(), sharedPreferencesUtil.getUserProfile().getUserID(), email);
        }
    }

    @Override
    public void showProgress() {
        // Each call makes a new dialog, and hideProgress dismisses only the most recent one.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * A User comes from updateEmailAddress, the String tag from verifyEmail.
     */
    @Override
    public void onSuccess(Object object) {
        // A User means the address was changed: the returned profile replaces the stored one, and
        // its id starts the verification request. Any other result type is ignored.
        if (object instanceof User) {
            User user = (User) object;
            sharedPreferencesUtil.saveProfile(user);
            presenter.verifyEmail(getContext(), user.getUserID(), "verify_email");
        } else if (object instanceof String) {
            // The title is switched before the page is added, and onCreateView sets it back to
            // CHANGE EMAIL ADDRESS when this view is rebuilt.
            FragmentSettings.backStackTitle = "VERIFY EMAIL ADDRESS";
            addFragmentToFragment.addFragment(FragmentVerifyEmail.newInstance(true));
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
        // presenter is still null if the fragment never reached onResume.
        if (presenter != null) { presenter.onDestroy(); }
        super.onDestroy();
    }
}
