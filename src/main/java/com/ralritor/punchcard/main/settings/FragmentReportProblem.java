/*
 * A settings screen where the user types a problem report and sends it. onClick rejects an empty
 * message and otherwise passes the user id and text to the presenter. The presenter reports back
 * through the SettingsCallback methods, and onSuccess shows a thank-you dialog whose button pops
 * this screen off the back stack.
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
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.SettingsCallback;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.views.CustomEditTextNew;

public class FragmentReportProblem extends Fragment implements SettingsCallback {

    private Presenter presenter;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private DialogProgress pDialog;

    @BindView(R.id.et_report_message)
    CustomEditTextNew etReportMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_report_problem, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created in onResume rather than onCreateView, and onClick and onDestroy rely on them.
        // Each resume builds a new presenter.
        presenter = new PresenterImpl(this);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        String message = etReportMessage.getText().toString();
        // Only zero-length text is rejected. For example, "   " has length 3 and is sent.
        if(TextUtils.isEmpty(message)){
            showDialog("Please enter your message.");
        }else {
            presenter.sendReport(getContext(), sharedPreferencesUtil.getUserProfile().getUserID(), message);
        }
    }

    @Override
    public void showProgress() {
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        // pDialog is set only in showProgress, which must have run first.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The result object is not inspected, so any success shows the same message.
        new DialogOneButton(getContext(), "Thank you! Your feedback has been successfully sent.", new Runnable() {
            @Override
            public void run() {
                // Returns to whatever screen sits below this one on the back stack.
                getFragmentManager().popBackStack();
            }
        }).show();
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
        // The null test covers destruction before onResume ever ran.
        if (presenter != null) { presenter.onDestroy(); }
        super.onDestroy();
    }

    @Override
    public void updateView() {

    }
}
