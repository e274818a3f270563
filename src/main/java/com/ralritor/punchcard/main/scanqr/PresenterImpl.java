/*
 * Bridges the scanner screen and InteractorImpl: it shows progress, checks connectivity, starts
 * the request, and routes the listener's results back to the screen as hideProgress plus onSuccess
 * or showDialog.
 */
package com.ralritor.punchcard.main.scanqr;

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
        this.interactor = new InteractorImpl();
    }

    @Override
    public void earnStamps(Context context, String userId, String stampKey) {
        // Progress is shown before the connectivity check, so the offline path's onError has a
        // dialog to close.
        loginView.showProgress();

        if (new Utils(context).isWifiAndDataEnabled()) {
            interactor.earnStamps(context, userId, stampKey, this);
        } else {
            // Offline, no request is sent and the error is reported synchronously, before this
            // method returns.
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void redeemReward(Context context, String userId, String rewardId, String stampKey) {
        loginView.showProgress();

        if (new Utils(context).isWifiAndDataEnabled()) {
            interactor.redeemReward(context, userId, rewardId, stampKey, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void onDestroy() {
        // After this, late results are dropped by the null checks in onSuccess and onError.
        loginView = null;
    }

    @Override
    public void onSuccess(Object result) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.onSuccess(result);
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
