/*
 * Sends the sign-up requests through RestClient, running each on a new thread and delivering
 * results on the Android main thread. For each request, onNext keeps the response in the shared
 * success field, and onCompleted then reads that field's error code. A SUCCESS code reaches the
 * listener's onSuccess, and any other code passes the server's own message to onError. Any stream
 * error reports the bad-request string resource instead.
 */
package com.ralritor.punchcard.login.sign_up_fragment;

import android.content.Context;

import com.google.gson.Gson;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.interfaces.OnRequestListener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor {
    /**
     * Holds the last response received by either request; it is written in onNext and read in the
     * onCompleted that follows.
     */
    ResponseSuccess success;
    MyApplication application;

    @Override
    public void verifyMobileNumberViaOTP(final Context context, String mobileNumber, final OnRequestListener listener) {
        RestClient.getClient().verifyMobileNumberViaOTP(mobileNumber).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        // The error code is mapped to an enum constant, and only SUCCESS counts as
                        // success; for this request the success value is simply true.
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                listener.onSuccess(true);
                                break;
                            default:
                                listener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped and a fixed localized message is reported in
                        // its place.
                        listener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess value) {
                        success = value;
                    }
                });
    }

    @Override
    public void register(final Context context, String fullname, String email, final String mobileNumber, String mpin,
                         String fbId, String referralCode, String cardNumber, final OnRequestListener listener, String companyName) {
        // The form values are forwarded in the order the REST call takes them, and the sixth
        // position receives an empty string literal.
        RestClient.getClient().register(fullname, email, mobileNumber, mpin, fbId, "", referralCode, cardNumber, companyName).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // The data payload is turned back into JSON and parsed as User, so
                                // Gson maps its fields onto the typed object whatever type getData
                                // returns.
                                User user = gson.fromJson(gson.toJson(success.getData()), User.class);
                                listener.onSuccess(user);
                                break;
                            default:
                                listener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess value) {
                        success = value;
                    }
                });
    }
}
