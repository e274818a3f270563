/*
 * Connects the callback view to the interactor. It checks connectivity before requesting. On each
 * answer it hides the progress dialog, then passes the data or the error message to the view.
 * After onDestroy the view reference is null and answers are dropped.
 */
package com.ralritor.punchcard.main.faqs;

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
    public void getFAQs(Context context) {
        // When the Utils connectivity check fails, no request is made and the no-internet message
        // goes straight to onError.
        if (new Utils(context).isWifiAndDataEnabled()) {
            interactor.getFAQs(context, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void onDestroy() {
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
