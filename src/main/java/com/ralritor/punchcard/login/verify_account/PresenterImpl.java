/*
 * Sits between VerifyFragment's callbacks and the interactor: each request first shows progress
 * and checks connectivity through Utils, then either delegates to InteractorImpl or reports the
 * no-internet message through its own onError. Confirmation results come back to this object as
 * the OnRequestListener and reach the view's onSuccess, while code requests use a separate
 * anonymous listener that ends in onOtpSuccess. Every callback checks loginView for null, since
 * onDestroy clears it and responses can arrive later.
 */
package com.ralritor.punchcard.login.verify_account;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.interfaces.VerifyOtpCallBack;
import com.ralritor.punchcard.utils.Utils;

public class PresenterImpl implements Presenter, OnRequestListener {


    private VerifyOtpCallBack loginView;
    private Interactor interactor;

    public PresenterImpl(VerifyOtpCallBack loginView) {
        this.loginView = loginView;
        this.interactor = new InteractorImpl();
    }


    @Override
    public void confirmMobileNumber(Context context, String mobileNumber, String authCode) {
        loginView.showProgress();
        // Without connectivity no request is sent, but onError still runs hideProgress, so the
        // progress dialog opened just above is closed.
        if (new Utils(context).isWifiAndDataEnabled())
            interactor.confirmMobileNumber(context, mobileNumber, authCode, this);
        else
            onError(context.getResources().getString(R.string.error_message_no_internet));
    }

    @Override
    public void verifyMobileNumberViaOTP(Context context, String mobileNumber) {
        loginView.showProgress();
        if (new Utils(context).isWifiAndDataEnabled())
            interactor.verifyMobileNumberViaOTP(context, mobileNumber, new OnRequestListener() {
                @Override
                public void onSuccess(Object object) {
                    if (loginView != null) {
                        loginView.hideProgress();
                        loginView.onOtpSuccess();
                    }
                }

                @Override
                public void onError(String error) {
                    if (loginView != null) {
                        loginView.hideProgress();
                        loginView.showDialog(error);
                    }
                }
            });
        else
            onError(context.getResources().getString(R.string.error_message_no_internet));
    }

    @Override
    public void onDestroy() {
        loginView = null;
    }


    @Override
    public void onSuccess(Object object) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.onSuccess(object);
        }
    }

    @Override
    public void onError(String error) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.showDialog(error);
        }

    }
}
