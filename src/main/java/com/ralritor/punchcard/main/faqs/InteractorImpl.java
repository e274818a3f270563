/*
 * Fetches FAQs from the REST client on a new thread and delivers the outcome on the main thread.
 * onNext stores the response in a field and onCompleted interprets it, so the response must arrive
 * before completion. A SUCCESS code yields a typed FAQs list. Any other code passes the server's
 * error message string to onSuccess, and a transport failure passes a bad-request string to
 * onError.
 */
package com.ralritor.punchcard.main.faqs;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.FAQs;
import com.ralritor.punchcard.interfaces.OnRequestListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor {
    /**
     * Written by onNext and read by onCompleted; it lives on the instance, so calls on one
     * instance share it.
     */
    ResponseSuccess success;

    @Override
    public void getFAQs(final Context context, final OnRequestListener listener) {
        RestClient.getClient().getFAQs()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<FAQs>>() {
                                }.getType();
                                // The data is serialized back to JSON and parsed with a TypeToken,
                                // turning the generic structure into FAQs objects.
                                List<FAQs> items = new Gson().fromJson(gson.toJson(success.getData()), listType);
                                listener.onSuccess(items);
                                break;
                            default:
                                listener.onSuccess(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }
}
