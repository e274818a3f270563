/*
 * Sits between the sponsor screen and the interactor. It checks connectivity, starts the fetch,
 * and forwards each result or error to the screen after hiding progress. Once onDestroy nulls the
 * screen, late results are dropped.
 */
package com.ralritor.punchcard.main.sponsor_2;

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
        interactor  = new InteractorImpl();
    }

    @Override
    public void getSponsor(Context context) {

        if (new Utils(context).isWifiAndDataEnabled() == true){
            interactor.getSponsor(context, this);
        }
        else{
            // Without a connection no request is made, and the error dialog shows at once.
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void onDestroy() {
        loginView = null;
    }

    @Override
    public void onSuccess(Object o) {

        if (loginView != null) {
            // Progress is hidden before either outcome is shown.
            loginView.hideProgress();
            loginView.onSuccess(o);
        }
    }

    @Override
    public void onError(String s) {

        if (loginView != null) {
            loginView.hideProgress();
            loginView.showDialog(s);
        }
    }
}
