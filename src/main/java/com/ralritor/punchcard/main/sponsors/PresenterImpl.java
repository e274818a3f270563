/*
 * Connects a Callback view to the Interactor. It checks connectivity before fetching and forwards
 * results to the view, hiding progress first. Once onDestroy clears the view, any result that
 * arrives later is dropped.
 */
package com.ralritor.punchcard.main.sponsors;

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
    public void getSponsors(Context context) {
        Utils utils = new Utils(context);
        // A failed check goes through onError, just like a server error, so the view gets the same
        // hide-progress-then-dialog handling.
        if (utils.isWifiAndDataEnabled())
            interactor.getSponsors(context, this);
        else
            onError(context.getResources().getString(R.string.error_message_no_internet));
    }

    @Override
    public void onDestroy() {
        loginView = null;
    }

    @Override
    public void onSuccess(Object response) {
        // The view is null after onDestroy, so results of requests still in flight are discarded.
        if (loginView != null) {
            loginView.hideProgress();
            loginView.onSuccess(response);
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
