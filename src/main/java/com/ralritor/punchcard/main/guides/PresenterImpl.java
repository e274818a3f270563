/*
 * Sits between the fragment and InteractorImpl. It checks the network before each request, and on
 * every result hides progress before passing the data or error to the view. After onDestroy clears
 * the view reference, it drops all results.
 */
package com.ralritor.punchcard.main.guides;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.Utils;

public class PresenterImpl implements Presenter, OnRequestListener{

    private Callback loginView;
    private Interactor interactor;

    public PresenterImpl(Callback loginView) {
        this.loginView = loginView;
        interactor = new InteractorImpl();
    }

    @Override
    public void getGuides(Context context) {
        // With no Wi-Fi or data, no request is made and the no-internet message goes straight to
        // the error path.
        if(new Utils(context).isWifiAndDataEnabled())
            interactor.getGuides(context, this);
        else
            onError(context.getResources().getString(R.string.error_message_no_internet));
    }

    @Override
    public void onDestroy() {
        // Callbacks that finish after this find loginView null and do nothing.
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
