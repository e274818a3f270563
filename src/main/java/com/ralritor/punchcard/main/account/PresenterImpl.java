/*
 * Sits between an account screen's Callback and InteractorImpl. Each request shows progress and
 * checks connectivity, then either starts the interactor call with this object as its listener or
 * fails at once. onSuccess and onError both hide progress, then pass the result or the message to
 * the view.
 */
package com.ralritor.punchcard.main.account;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.Utils;

public class PresenterImpl implements Presenter, OnRequestListener {
  /**
   * onDestroy sets this to null, and both listener methods check it, so replies that arrive after
   * the screen is gone are dropped.
   */
  private Callback loginView;
  private Interactor interactor;

  public PresenterImpl(Callback loginView) {
    this.loginView = loginView;
    this.interactor = new InteractorImpl();
  }

  @Override
  public void inviteFriends(Context context, String id, String mobileNumbers) {
    loginView.showProgress();
    Utils utils = new Utils(context);
    // With no connection the request never starts. onError then hides the progress shown above and
    // shows the no-internet message straight away.
    if (utils.isWifiAndDataEnabled()) {
      interactor.inviteFriends(context, id, mobileNumbers, this);
    } else {
      onError(context.getResources().getString(R.string.error_message_no_internet));
    }
  }

  @Override
  public void getReferralCode(Context context, String id) {
    loginView.showProgress();
    Utils utils = new Utils(context);
    if (utils.isWifiAndDataEnabled()) {
      interactor.getReferralCode(context, id, this);
    } else {
      onError(context.getResources().getString(R.string.error_message_no_internet));
    }
  }

  @Override
  public void verifyEmail(Context context, String id, String tag) {
    loginView.showProgress();
    Utils utils = new Utils(context);
    if (utils.isWifiAndDataEnabled()) {
      interactor.verifyEmail(context, id, tag, this);
    } else {
      onError(context.getResources().getString(R.string.error_message_no_internet));
    }
  }

  @Override
  public void confirmEmail(Context context, String id, String verificationCode) {
    loginView.showProgress();
    Utils utils = new Utils(context);
    if (utils.isWifiAndDataEnabled()) {
      interactor.confirmEmail(context, id, verificationCode, this);
    } else {
      onError(context.getResources().getString(R.string.error_message_no_internet));
    }
  }

  @Override
  public void uploadCustomerPhoto(Context context, String id, String photoBase64, User objUser) {
    loginView.showProgress();
    Utils utils = new Utils(context);
    if (utils.isWifiAndDataEnabled()) {
      // objUser is passed through so the interactor can return it on success.
      interactor.uploadCustomerPhoto(context, id, photoBase64, this, objUser);
    } else {
      onError(context.getResources().getString(R.string.error_message_no_internet));
    }
  }

  @Override
  public void onDestroy() {
    loginView = null;
  }

  @Override
  public void onSuccess(Object object) {
    if (loginView != null) {
      loginView.hideProgress();
      // object is whatever the interactor chose: true, the referral string, the tag or the user.
      loginView.onSuccess(object);
    }
  }

  @Override
  public void onError(String errorMessage) {
    if (loginView != null) {
      loginView.hideProgress();
      loginView.showDialog(errorMessage);
    }
  }
}
