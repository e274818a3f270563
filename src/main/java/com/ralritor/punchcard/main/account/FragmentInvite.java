/*
 * Shows the user's referral code and lets them enter up to five friends' mobile numbers, one per
 * row, to send invites. onCreateView binds views, creates the presenter, adds the first entry row
 * and reads the user's own number from the stored profile. Each row has an EditText and a minus
 * icon that removes the row. onClick either adds a row, or walks the rows, prefixes each non-empty
 * entry with a zero, joins the entries with commas and passes them to the presenter. The presenter
 * answers through the Callback methods, and a success dialog pops this fragment off the back
 * stack.
 */
package com.ralritor.punchcard.main.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

import java.util.ArrayList;

public class FragmentInvite extends Fragment implements Callback {
    private Presenter presenter;
    @BindView(R.id.tv_referral_code)
    CustomTextView tvReferralCode;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.lin_add_contact)
    LinearLayout linAddContact;
    @BindView(R.id.btn_add_more)
    CustomButton btnAddMore;


    View view;
    private MyApplication application;
    /**
     * Goes up with each added row and is stored as the tag of that row's minus icon. Removing a
     * row does not lower it.
     */
    private int count = 0;

    private ArrayList<EditText> listContactNumbers;

    private DialogProgress pDialog;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private String userMobileNumber;

    public static FragmentInvite newInstance(String referralCode) {
        Bundle arguments = new Bundle();
        arguments.putString("referral_code", referralCode);

        FragmentInvite fragment = new FragmentInvite();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invite, container, false);

        ButterKnife.bind(this, view);
        presenter = new PresenterImpl(this);

        application = (MyApplication) getActivity().getApplication();
        tvReferralCode.setTextColor(application.getDefaultColor());

        listContactNumbers = new ArrayList<>();
        addContact();

        // This is a static field of FragmentAccount, so it holds whatever the last fragment to set
        // it wrote.
        FragmentAccount.backStackTitle = "INVITE FRIENDS";
        tvReferralCode.setText(getArguments().getString("referral_code"));

        sharedPreferencesUtil =SharedPreferencesUtil.getInstance();
        // onClick compares "0" plus each entry with this value, so the stored number must start
        // with a zero for the own-number check ever to match.
        userMobileNumber = sharedPreferencesUtil.getUserProfile().getMobileNumber();
        return view;
    }

    private void addContact() {
        count++;
        // The row is inflated without a parent and gets its layout params from linAddContact when
        // it is added below.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_contact, null, false);
        EditText etMobileNumber = (EditText) view.findViewById(R.id.et_mobile_number);
        listContactNumbers.add(etMobileNumber);

        // The first row cannot be removed
        ImageView imgMinus = (ImageView) view.findViewById(R.id.img_minus);
        // The check runs before addView, so a child count of zero means this row is the first one
        // in the container.
        imgMinus.setVisibility(linAddContact.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        imgMinus.setTag(count);

        imgMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Removing a row drops the count below five, so the add button is shown again.
                linAddContact.removeView(view);
                btnAddMore.setVisibility(View.VISIBLE);
            }
        });

        linAddContact.addView(view);

        // Because onCreateView adds the first row, four taps on add-more reach 1 + 4 = 5 rows and
        // hide the button.
        if (linAddContact.getChildCount() == 5) {
            btnAddMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateView() {

    }

    @OnClick({R.id.btn_add_more, R.id.btn_send_invites})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_more:
                addContact();

                break;
            case R.id.btn_send_invites:
                Boolean isContainsOwnNumber = false;
                StringBuilder stringBuilder = new StringBuilder();
                // Reaches each EditText through the row's RelativeLayout root and then a
                // FrameLayout child, so the row layout must keep that nesting for its number to be
                // read.
                for (int pointer = 0; pointer < linAddContact.getChildCount(); pointer++) {
                    RelativeLayout row = (RelativeLayout) linAddContact.getChildAt(pointer);
                    for (int x = 0; x < row.getChildCount(); x++) {
                        if (row.getChildAt(x) instanceof FrameLayout) {

                            FrameLayout frameLayout = (FrameLayout) row.getChildAt(x);
                            for (int y = 0; y < frameLayout.getChildCount(); y++) {
                                if (frameLayout.getChildAt(y) instanceof EditText) {
                                    if(TextUtils.isEmpty(((EditText) frameLayout.getChildAt(y)).getText().toString())) {
                                        continue;
                                    }else {
                                        // Numbers are entered without the leading zero
                                        String currentMobileNumber = "0" + ((EditText) frameLayout.getChildAt(y))
                                                .getText().toString();
                                        if (currentMobileNumber.equals(userMobileNumber)) {
                                            isContainsOwnNumber = true;
                                        }
                                        // Every number gets a leading comma, so the joined text
                                        // starts with one extra comma, which the substring below
                                        // drops.
                                        stringBuilder.append("," + currentMobileNumber);
                                    }
                                }
                            }
                        }
                    }
                }

                // The own-number check runs after every row has been scanned, so a single match
                // blocks the whole send.
                if(isContainsOwnNumber) {
                    showDialog(getString(R.string.message_identical_to_own_number));
                    return;
                }
                // An empty builder means no row had text. Returning here also keeps substring(1)
                // from running on an empty string.
                if (stringBuilder.length() == 0) {
                    return;
                }
                // Example: entries 911 and 922 build ",0911,0922", which becomes "0911,0922".
                String mobileNumbers = stringBuilder.toString()
                        .substring(1, stringBuilder.toString().length());
                Log.i("--tag", mobileNumbers);

                presenter.inviteFriends(getContext(),
                        SharedPreferencesUtil.getInstance().getUserProfile().getUserID(),
                        mobileNumbers);

                break;
        }
    }

    @Override
    public void showProgress() {
        // Each call replaces pDialog with a new dialog. hideProgress needs this to have run first,
        // since pDialog starts null.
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
        new DialogOneButton(getContext(),
                getResources().getString(R.string.message_invite_friends_successfully),
                new Runnable() {
                    @Override
                    public void run() {
                        getFragmentManager().popBackStack();

                    }
                }).show();
    }

    @Override
    public void showDialog(String message) {
        new DialogOneButton(getContext(), message).show();

    }

    @Override
    public void onDestroy() {
        // presenter is created only in onCreateView, so it is null if no view was ever created.
        if(presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
