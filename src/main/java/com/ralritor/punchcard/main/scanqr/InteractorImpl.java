/*
 * Sends earn-stamp and redeem-reward requests through RestClient and turns each response into a
 * listener call. onNext stores the response in the success field and onCompleted reads it back to
 * decide what to report. Server error codes still go to onSuccess, carrying the error message
 * instead of the data, while onError reports a failed request with one fixed string.
 */
package com.ralritor.punchcard.main.scanqr;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.interfaces.OnRequestListener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor {

    /**
     * Last response received by onNext; both request methods write it, and onCompleted relies on
     * it being set before completion.
     */
    ResponseSuccess success;

    @Override
    public void earnStamps(final Context context, String userId, String stampKey, final OnRequestListener onRequestListener) {
        // The request runs on a new thread, and callbacks come back on the Android main thread,
        // where the listener updates views.
        RestClient.getClient()
                .earnStamps(userId, stampKey)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        // A code mapped to SUCCESS passes the response data on; any other code
                        // passes the server's error message as a String, which the fragment shows
                        // in a dialog.
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                onRequestListener.onSuccess(success.getData());
                                break;
                            default:
                                onRequestListener.onSuccess(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error signalled by the request ends here, with the same bad-request
                        // message whatever the cause.
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }

    @Override
    public void redeemReward(final Context context, String userId, String rewardId, String stampKey, final OnRequestListener onRequestListener) {
        // Same flow as earnStamps, with the reward id added to the request.
        RestClient.getClient()
                .redeemReward(userId, rewardId, stampKey)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                onRequestListener.onSuccess(success.getData());
                                break;
                            default:
                                onRequestListener.onSuccess(success.getErrorMessage());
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
