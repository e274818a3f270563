/*
 * Fetches FAQs from the REST client on a new thread and delivers the callbacks on the Android main
 * thread. onNext stores each response in the success field, and onCompleted reads it. A SUCCESS
 * error code turns the data into a list of FAQs; any other code passes the server's error message
 * string to onSuccess. Request failures reach onError as a string resource.
 */
package com.ralritor.punchcard.main.invite;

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
     * Shared across calls and overwritten by each onNext; onCompleted reads whichever response
     * arrived last.
     */
    ResponseSuccess success;

    @Override
    public void getFAQs(final Context context, final OnRequestListener onRequestListener) {
        RestClient.getClient().getFAQs()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // Re-serializes whatever getData returns to JSON and parses it
                                // back with the TypeToken. The TypeToken carries the
                                // ArrayList<FAQs> element type that a plain class literal cannot.
                                Gson gsonIn = new Gson();
                                Type listType = new TypeToken<ArrayList<FAQs>>() {
                                }.getType();
                                List<FAQs> list =
                                        new Gson().fromJson(gsonIn.toJson(success.getData()), listType);
                                onRequestListener.onSuccess(list);
                                break;
                            default:
                                // Non-success codes go through onSuccess rather than onError, so
                                // the view receives a String here.
                                onRequestListener.onSuccess(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess result) {
                        success = result;
                    }
                });
    }
}
