/*
 * A settings screen where the user enters a membership card number and links it to their account.
 * newInstance puts the current number in the arguments, onCreateView shows it, and onClick checks
 * the text before asking the presenter to link it. The presenter is built with this fragment as
 * its SettingsCallback, so progress, errors and the linked MembershipCard come back through
 * showProgress, hideProgress, showDialog and onSuccess. On success the application-wide card is
 * replaced, and a dialog leads back through the static backtoSettings.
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
import com.ralritor.punchcard.api.objects.MembershipCard;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.BacktoSettings;
import com.ralritor.punchcard.interfaces.SettingsCallback;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomEditTextNew;

public class FragmentMyCardNumber extends Fragment implements SettingsCallback {

    /**
     * Static, so every instance shares it. The success dialogs call back() on it when their button
     * runs, so it must be set by then.
     */
    public static BacktoSettings backtoSettings;
    private View view;
    private Presenter presenter;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private DialogProgress pDialog;
    private MyApplication application;

    @BindView(R.id.et_card_number)
    CustomEditTextNew etCardNumber;
    @BindView(R.id.btn_update_card_number)
    CustomButton btnUpdateCardNumber;

    /**
     * Passes the card number to onCreateView through the arguments bundle under "card_no". A null
     * or empty number leaves the field blank and switches the button to the submit label.
     */
    public static FragmentMyCardNumber newInstance(String cardNumber) {

        Bundle args = new Bundle();
        args.putString("card_no", cardNumber);
        FragmentMyCardNumber fragment = new FragmentMyCardNumber();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_my_card_number, container, false);
        // Must come before etCardNumber and btnUpdateCardNumber are used below, because they stay
        // null until binding.
        ButterKnife.bind(this, view);
        String cardNumber = getArguments().getString("card_no");
        presenter = new PresenterImpl(this);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        application = (MyApplication) getActivity().getApplication();
        etCardNumber.setText(cardNumber);
        // An empty or null number means no card is linked yet, so the button gets the submit text.
        // Otherwise it keeps the text from the layout.
        if(TextUtils.isEmpty(cardNumber)){
            btnUpdateCardNumber.setText(getResources().getString(R.string.button_submit_card_number));
        }
        return view;
    }

    @OnClick(R.id.btn_update_card_number)
    public void onClick() {
        // Empty text is checked first, then a minimum length of 8 characters. For example,
        // "1234567" is rejected and "12345678" goes to the presenter with an empty string in the
        // QR position. Length counts characters, not digits.
        if(TextUtils.isEmpty(etCardNumber.getText().toString())){
            showDialog("Please enter card number.");
        }else if(etCardNumber.getText().toString().length() < 8){
            showDialog("Please enter atleast not less than 8 digit.");
        }else {
            presenter.membershipCardLink(getContext(),
                    sharedPreferencesUtil.getUserProfile().getUserID(),
                    etCardNumber.getText().toString(),
                    "");
        }
    }

    @Override
    public void showProgress() {
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        // pDialog is only created in showProgress, so this relies on showProgress having run
        // first.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The message depends on the card stored before this result arrives. No stored card gives
        // the "linked" text, and a stored card with a non-empty id gives the "updated" text. A
        // stored card with an empty id shows no dialog.
        if (object instanceof MembershipCard){
            if(application.getMembershipCard() == null){
                new DialogOneButton(getContext(), getResources().getString(R.string.message_membership_successfully_linked), new Runnable() {
                    @Override
                    public void run() {
                        backtoSettings.back();
                    }
                }).show();
            }else if(!TextUtils.isEmpty(application.getMembershipCard().getId())){
                new DialogOneButton(getContext(), getResources().getString(R.string.message_membership_successfully_updated), new Runnable() {
                    @Override
                    public void run() {
                        backtoSettings.back();
                    }
                }).show();
            }
            // Runs after the check above. Storing the card first would make the null test always
            // false, and the "linked" message could never show.
            application.setMembershipCard((MembershipCard) object);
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
    public void onDestroy() {
        // The null test covers destruction before onCreateView has built the presenter.
        if (presenter != null) { presenter.onDestroy(); }
        super.onDestroy();
    }

    @Override
    public void updateView() {

    }
}
