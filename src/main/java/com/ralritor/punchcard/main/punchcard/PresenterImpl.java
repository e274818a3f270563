/*
 * Connects the view callback to InteractorImpl. It shows progress, checks connectivity and starts
 * the redemption. As the interactor's listener, it then hides progress and passes results or error
 * messages back to the view.
 */
package com.ralritor.punchcard.main.punchcard;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Card;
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
    public void redeemReward(Context mContext, String customerId, String appId, final Card.Reward reward) {
        // Progress is shown before the connectivity check so that the offline path, which goes
        // through onError, hides it again.
        loginView.showProgress();

        if (new Utils(mContext).isWifiAndDataEnabled()) {
            interactor.redeemReward(mContext, customerId, appId, reward, this);
        } else {
            onError(mContext.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void onDestroy() {
        // Once the view is cleared, late network results are dropped by the null checks below.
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
