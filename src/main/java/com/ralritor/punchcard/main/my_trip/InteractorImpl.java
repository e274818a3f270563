/*
 * Fetches trips for the stored user's mobile number with RxJava. The request runs on a new thread
 * and its events are observed on the Android main thread. onNext keeps the response, and
 * onCompleted uses its error code to send either a parsed trip list or the server's message to the
 * listener. onError sends a fixed bad-request string instead, and onDestroy unsubscribes the
 * request.
 */
package com.ralritor.punchcard.main.my_trip;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.MyTrip;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor{

    /**
     * Last response received in onNext, read when onCompleted runs.
     */
    ResponseSuccess success;
    /**
     * Holds only the latest request; a second getMyTrips call overwrites it, so onDestroy cancels
     * just that one.
     */
    private Subscription subscription;

    @Override
    public void getMyTrips(final Context context, final OnRequestListener onRequestListener) {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        subscription = RestClient.getClient()
                .getMyTrip(sharedPreferencesUtil.getUserProfile().getMobileNumber())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        // Only SUCCESS yields a trip list. Every other code sends the message
                        // string through onSuccess, not onError.
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<MyTrip>>() {}.getType();
                                // getData() is written back to JSON and parsed again as
                                // ArrayList<MyTrip>, and the TypeToken carries the element type
                                // that erasure would drop.
                                List<MyTrip> list = new Gson().fromJson(gson.toJson(success.getData()), listType);
                                onRequestListener.onSuccess(list);
                                break;
                            default:
                                onRequestListener.onSuccess(success.getErrorMessage());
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

    @Override
    public void onDestroy() {
        if (subscription != null)
            subscription.unsubscribe();
    }
}
