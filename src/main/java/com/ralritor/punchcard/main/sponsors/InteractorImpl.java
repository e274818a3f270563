/*
 * Fetches sponsors from the REST client on a new background thread and reports on the main thread.
 * onNext stores the response, and onCompleted then maps its error code: on SUCCESS it converts the
 * data to a typed Sponsors list for listener.onSuccess, and otherwise it passes the server's
 * message to listener.onError. A transport failure reports a fixed bad-request string instead.
 */
package com.ralritor.punchcard.main.sponsors;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.Sponsors;
import com.ralritor.punchcard.interfaces.OnRequestListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor{

    /**
     * Shared between onNext and onCompleted, and reused across calls on the same instance.
     */
    ResponseSuccess success;

    @Override
    public void getSponsors(final Context context, final OnRequestListener listener) {
        RestClient.getClient().getSponsors()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {

                        Constants.ApiErrorCode errcode = Constants.ApiErrorCode.getErrorMessage(success.getErrorCode());

                        switch (errcode) {
                            case SUCCESS:
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<Sponsors>>(){}.getType();
                                // Round-trips the loosely typed data through JSON so that Gson,
                                // given the TypeToken, builds real Sponsors objects instead of
                                // generic maps.
                                List<Sponsors> data = new Gson().fromJson(gson.toJson(success.getData()), listType);

                                listener.onSuccess(data);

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
                    public void onNext(ResponseSuccess response) {
                        success = response;
                    }
                });
    }
}
