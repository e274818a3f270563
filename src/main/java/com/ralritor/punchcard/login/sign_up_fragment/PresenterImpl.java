/*
 * Sits between the sign-up view and the interactor. Each request first shows progress and then
 * checks connectivity with Utils. When connected, it hands the call to InteractorImpl with this
 * object as the listener; otherwise it reports the no-internet message through its own onError.
 * Results hide the progress and reach the view unless onDestroy has cleared it.
 */
package com.ralritor.punchcard.login.sign_up_fragment;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.Utils;

public class PresenterImpl implements Presenter, OnRequestListener {
    private Callback loginView;
    private Interactor interactor;

    public PresenterImpl(Callback loginView) {
        this.loginView = loginView;
        interactor = new InteractorImpl();
    }

    @Override
    public void verifyMobileNumberViaOTP(Context context, String mobileNumber) {
        loginView.showProgress();
        if (new Utils(context).isWifiAndDataEnabled()) {
            interactor.verifyMobileNumberViaOTP(context, mobileNumber, this);
        } else {
            // Going through onError makes sure the progress dialog shown above is closed again.
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void register(Context context, String fullname, String email, String mobileNumber, String mpin, String fbId,
                         String referralCode, String cardNumber, String companyName) {
        loginView.showProgress();
        if (new Utils(context).isWifiAndDataEnabled()) {
            interactor.register(context, fullname, email, mobileNumber, mpin, fbId, referralCode, cardNumber, this, companyName);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the view makes the null checks below ignore responses that arrive after the
        // fragment is destroyed.
        loginView = null;
    }

    @Override
    public void onSuccess(Object data) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.onSuccess(data);
        }
    }

    @Override
    public void onError(String message) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.showDialog(message);
        }
    }


}
