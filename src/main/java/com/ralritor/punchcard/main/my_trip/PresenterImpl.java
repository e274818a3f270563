/*
 * Sits between the Callback view and InteractorImpl. getMyTrips checks connectivity first, then
 * either starts the request or reports the no-internet message. The interactor's replies come back
 * through OnRequestListener, and each one first hides progress on the view, then goes to its
 * onSuccess or showDialog.
 */
package com.ralritor.punchcard.main.my_trip;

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
    public void getMyTrips(Context context) {
        // With no connection the request is never made, and the view gets a dialog with the
        // no-internet string instead.
        if (new Utils(context).isWifiAndDataEnabled()) {
             interactor.getMyTrips(context, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void onDestroy() {
        // Replies that arrive after this are dropped by the null checks, and a request still in
        // flight is unsubscribed.
        loginView = null;
        interactor.onDestroy();
    }

    @Override
    public void onSuccess(Object o) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.onSuccess(o);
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
