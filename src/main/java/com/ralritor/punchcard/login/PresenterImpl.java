/*
 * Passes the merchant design and device request to an InteractorImpl with itself as listener, and
 * relays the outcome to the view. Both paths hide progress first, then either forward the result
 * to onSuccess or show the error in a dialog.
 */
package com.ralritor.punchcard.login;

import android.content.Context;

import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.OnRequestListener;

/**
 * Forwards requests to InteractorImpl and reports success or error back to the view.
 */
public class PresenterImpl implements Presenter, OnRequestListener {

    private Callback loginView;
    private Interactor interactor;

    public PresenterImpl(Callback loginView) {
        this.loginView = loginView;
        this.interactor = new InteractorImpl();
    }

    @Override
    public void requestMerchantDesignAndDeviceSet(Context context) {
        interactor.requestMerchantDesignAndDeviceSet(context, this);
    }

    @Override
    public void onError(String error) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.showDialog(error);
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.onSuccess(result);
        }
    }

    @Override
    public void onDestroy() {
        // Afterwards, callbacks from a request that is still running find no view and do nothing.
        loginView = null;
    }
}
