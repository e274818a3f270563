/*
 * Connects a Callback view to InteractorImpl. getFAQs first checks connectivity; without it, it
 * reports a no-internet message through onError. Interactor replies come back through onSuccess
 * and onError, which hide the progress dialog and forward the result to the view.
 */
package com.ralritor.punchcard.main.invite;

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
    public void getFAQs(Context context) {
        if (new Utils(context).isWifiAndDataEnabled()) {
            interactor.getFAQs(context, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void onDestroy() {
        // After this, replies still in flight are dropped by the null checks below.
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
    public void onError(String message) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.showDialog(message);
        }
    }
}
