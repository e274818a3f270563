/*
 * Checks connectivity before each request and then either hands the request to an InteractorImpl,
 * registering itself as the listener, or reports a no-internet error at once. Both paths end in
 * onSuccess or onError, which hide the progress indicator and forward the result or the message to
 * the Callback view. Only init and getReferralCode show progress first. After onDestroy clears the
 * view, both result methods drop whatever arrives.
 */
package com.ralritor.punchcard.main.activity;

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
    public void getCard(Context context, String userID) {

        // When offline, the error goes through the same onError used for interactor failures, so
        // the view sees it exactly like a failed request.
        if(new Utils(context).isWifiAndDataEnabled()){
            interactor.getCard(context,userID,this);
        }else{
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void getTransactions(Context context,String userID) {
        if(new Utils(context).isWifiAndDataEnabled()){
            interactor.getTransactions(context,userID,this);
        }else{
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void getBranches(Context context) {
        if(new Utils(context).isWifiAndDataEnabled()){
            interactor.getBranches(context,this);
        }else{
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void init(Context context, String userID) {
        // Progress is shown before the connectivity check, so even the offline path's onError has
        // a visible indicator to hide.
        loginView.showProgress();
        if(new Utils(context).isWifiAndDataEnabled()){
            interactor.init(context,userID,this);
        }else{
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void getCardAndCardRewards(Context context, String userID) {
        if(new Utils(context).isWifiAndDataEnabled()){
            interactor.getCardAndCardRewards(context, userID, this);
        }else{
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void getReferralCode(Context context, String userID) {
        loginView.showProgress();
        if(new Utils(context).isWifiAndDataEnabled()){
            interactor.getReferralCode(context,userID,this);
        }else{
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the view lets the null checks below ignore responses that arrive after the
        // screen is gone.
        loginView = null;
    }

    @Override
    public void onSuccess(Object response) {
        // hideProgress runs on every result, including results of requests that never called
        // showProgress.
        if(loginView != null) {
            loginView.hideProgress();
            loginView.onSuccess(response);
        }
    }

    @Override
    public void onError(String errorMessage) {
        if(loginView != null) {
            loginView.hideProgress();
            loginView.showDialog(errorMessage);
        }
    }
}
