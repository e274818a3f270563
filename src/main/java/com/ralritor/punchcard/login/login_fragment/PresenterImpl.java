/*
 * Sits between the Callback view and InteractorImpl. Each request shows progress and checks
 * connectivity, then either starts the interactor call or reports a no-internet error at once. It
 * is the listener for its own requests, so every outcome passes through onSuccess or onError,
 * which hide progress and forward to the view.
 */
package com.ralritor.punchcard.login.login_fragment;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.Utils;

public class PresenterImpl implements Presenter, OnRequestListener {
    private Interactor interactor;
    private Callback loginView;

    public PresenterImpl(Callback loginView) {
        this.loginView = loginView;
        // Each presenter makes its own InteractorImpl, so its requests share that interactor's
        // success field.
        this.interactor = new InteractorImpl();
    }

    @Override
    public void verifyMobileNumberViaOTP(Context context, String userId) {
        loginView.showProgress();
        if (new Utils(context).isWifiAndDataEnabled()) {
            interactor.verifyMobileNumberViaOTP(context, userId, this);
        } else {
            // The offline path reuses onError so the progress shown above is still hidden and the
            // message is shown.
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void customerLogin(Context context, String contactNumber, String password, String fbId) {
        loginView.showProgress();
        if (new Utils(context).isWifiAndDataEnabled()) {
            interactor.customerLogin(context, contactNumber, password, fbId, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void forgotPIN(Context context, String contactNumber) {
        loginView.showProgress();
        if (new Utils(context).isWifiAndDataEnabled()) {
            interactor.forgotPIN(context, contactNumber, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void onDestroy() {
        loginView = null;
    }

    @Override
    public void onSuccess(Object result) {
        // After onDestroy the view is null, so late replies are ignored instead of reaching a
        // destroyed fragment.
        if (loginView != null) {
            loginView.hideProgress();
            loginView.onSuccess(result);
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
