/*
 * Runs each verification request through RestClient as an RxJava Observable, subscribed on a new
 * thread with callbacks observed on the Android main thread. Both methods take the same path:
 * onNext stores the response in the shared success field, and onCompleted, which follows onNext,
 * maps its error code through Constants.ApiErrorCode to choose between onSuccess and onError on
 * the listener. A failed request skips that mapping and reports a fixed bad-request string from
 * resources. The success field is shared by both methods, so each onCompleted reads whatever
 * response the last onNext stored.
 */
package com.ralritor.punchcard.login.verify_account;

import android.content.Context;

import com.google.gson.Gson;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.OnRequestListener;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor {
    /**
     * Holds the latest response from onNext until onCompleted reads it; both run on the main
     * thread because of observeOn.
     */
    ResponseSuccess success;

    @Override

    public void confirmMobileNumber(Context context, String mobileNumber, String authCode, final OnRequestListener onRequestListener) {
        Observable<ResponseSuccess> observable = RestClient.getClient().confirmMobileNumber(mobileNumber, authCode);
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseSuccess>() {
            @Override
            public void onCompleted() {
                final Gson gson = new Gson();
                switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                    case SUCCESS:
                        // The data arrives as a generic object, so it is serialized back to JSON
                        // and parsed as a User to get a typed instance.
                        User user = gson.fromJson(gson.toJson(success.getData()), User.class);
                        onRequestListener.onSuccess(user);
                        break;
                    default:
                        onRequestListener.onError(success.getErrorMessage());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is not passed on; the listener gets only the localized bad-request
                // text, looked up through the context captured for this call.
                onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
            }

            @Override
            public void onNext(ResponseSuccess responseSuccess) {
                success = responseSuccess;
            }
        });
    }

    @Override
    public void verifyMobileNumberViaOTP(Context context, String mobileNumber, final OnRequestListener onRequestListener) {
        Observable<ResponseSuccess> observable = RestClient.getClient().verifyMobileNumberViaOTP(mobileNumber);
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseSuccess>() {
            @Override
            public void onCompleted() {
                switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                    case SUCCESS:
                        // This request returns nothing the caller needs, so success is signalled
                        // with null.
                        onRequestListener.onSuccess(null);
                        break;
                    default:
                        onRequestListener.onError(success.getErrorMessage());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
            }

            @Override
            public void onNext(ResponseSuccess responseSuccess) {
                success = responseSuccess;
            }
        });
    }


}
