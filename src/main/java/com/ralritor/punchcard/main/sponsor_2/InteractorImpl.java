/*
 * Fetches the sponsor list from the REST client, keyed by the mobile number of the stored user
 * profile. The request runs on a new thread and its callbacks on the main thread. onNext keeps the
 * response in success and onCompleted reads it, so the listener hears nothing until the stream
 * ends. It then gets a list on the SUCCESS code, or otherwise the server's error message through
 * onSuccess. Any transport failure becomes the bad-request string through onError.
 */
package com.ralritor.punchcard.main.sponsor_2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.Sponsors;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor {

    /**
     * Holds the last response from onNext for onCompleted to read.
     */
    ResponseSuccess success;

    @Override
    public void getSponsor(final Context context, final OnRequestListener onRequestListener) {

        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();

        RestClient.getClient().getHotDeals(sharedPreferencesUtil.getUserProfile().getMobileNumber())

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {

                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                               //  _________ convert Data Object from ResponseJSON __________
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<Sponsors>>() {}.getType();
                                // data is written back to JSON and parsed as ArrayList<Sponsors>,
                                // turning whatever the client built for it into typed Sponsors
                                // objects.
                                List<Sponsors> list = new Gson().fromJson(gson.toJson(success.getData()), listType);
                                onRequestListener.onSuccess(list);
                                break;
                            default:
                                // Non-success codes still go through onSuccess, as a String, which
                                // the fragment treats as no new list.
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
}
