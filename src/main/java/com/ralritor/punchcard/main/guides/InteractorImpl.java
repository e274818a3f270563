/*
 * Requests the guides for the stored user's mobile number through RestClient and reports to the
 * listener on the main thread. onNext keeps the response; onCompleted then reads its error code. A
 * SUCCESS code gives the listener a typed List of Guides. Any other code gives it the server's
 * error message, and both go through onSuccess. A failed request goes to onError with a fixed
 * string resource.
 */
package com.ralritor.punchcard.main.guides;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.Guides;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor{

    /**
     * Holds the last response given to onNext so onCompleted can read it once the stream ends. The
     * field lives on the instance, so calls on one interactor share it.
     */
    ResponseSuccess success;

    @Override
    public void getGuides(final Context context, final OnRequestListener onRequestListener) {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();

        RestClient.getClient()
                .getGuides(sharedPreferencesUtil.getUserProfile().getMobileNumber())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        // The numeric error code is mapped to an ApiErrorCode constant. Only
                        // SUCCESS is handled apart from the others.
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<Guides>>(){}.getType();
                                // The untyped data is written to JSON and parsed back with the
                                // ArrayList<Guides> type, which makes it a typed list.
                                List<Guides> itemsList = new Gson().fromJson(gson.toJson(success.getData()), type);
                                onRequestListener.onSuccess(itemsList);

                                break;
                            default:
                                // Error text is sent through onSuccess, not onError, so the view
                                // gets a String where it would otherwise get a list.
                                onRequestListener.onSuccess(success.getErrorMessage());

                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure of the request gives the listener the same bad-request
                        // message; the Throwable is not passed on.
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess value) {
                        // Only the latest value is kept, which is enough when the request emits
                        // one response.
                        success = value;
                    }
                });

    }
}
