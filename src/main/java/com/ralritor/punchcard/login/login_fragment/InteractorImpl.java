/*
 * Runs the login-screen network requests through RestClient and turns each server reply into a
 * listener call. Every method follows the same path: the request runs on a new thread, onNext
 * stores its ResponseSuccess in the shared success field, and onCompleted, on the main thread,
 * maps the reply's error code through Constants.ApiErrorCode to onSuccess or onError. Transport or
 * parsing failures skip that mapping and report a generic bad-request message. The three methods
 * differ only in what they hand to onSuccess: true, a User, or the server's message.
 */
package com.ralritor.punchcard.login.login_fragment;

import android.content.Context;

import com.google.gson.Gson;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.OnRequestListener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor {
    /**
     * Written by onNext and read by onCompleted of whichever request is running. All three methods
     * share it, so running one request at a time per instance keeps each onCompleted reading its
     * own reply.
     */
    ResponseSuccess success;

    @Override
    public void verifyMobileNumberViaOTP(final Context context, String userId,
                                         final OnRequestListener onRequestListener) {
        // subscribeOn moves the call off the main thread, and observeOn brings every Observer
        // callback back to it so the listener can update views.
        RestClient.getClient().verifyMobileNumberViaOTP(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // LoginFragment treats this Boolean result as the go-ahead to open
                                // the verification screen.
                                onRequestListener.onSuccess(true);
                                break;
                            default:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any Throwable ends here instead of in onCompleted, and its details are
                        // dropped in favor of a fixed string.
                        onRequestListener
                                .onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        // Only stores the reply; the decision waits for onCompleted so the
                        // listener is called once, after the stream ends.
                        success = responseSuccess;
                    }
                });
    }

    @Override
    public void customerLogin(final Context context, String contactNumber, String password,
                              String fbId, final OnRequestListener onRequestListener) {
        RestClient.getClient().customerLogin(contactNumber, password, fbId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        User user;
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // Converts whatever getData holds into a User by writing it out as
                                // JSON and reading that JSON back as a User.
                                user = gson.fromJson(
                                        gson.toJson(success.getData()), User.class);
                                onRequestListener.onSuccess(user);
                                break;
                            case API_ERROR_FB_NOT_REGISTERED:
                                // A null success result matches none of LoginFragment's type
                                // checks, so this case only hides the progress dialog.
                                onRequestListener.onSuccess(null);
                                break;
                            case API_ERROR_INVALID_OPERATOR:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                            default:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRequestListener
                                .onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }

    @Override
    public void forgotPIN(final Context context, String contactNumber,
                          final OnRequestListener onRequestListener) {
        RestClient.getClient().forgotPIN(contactNumber)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // Passes the server's message as the result; because it is a
                                // String, LoginFragment shows it in a dialog.
                                onRequestListener.onSuccess(success.getErrorMessage());
                                break;
                            default:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRequestListener
                                .onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }

}
