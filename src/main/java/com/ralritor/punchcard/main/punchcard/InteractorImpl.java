/*
 * Redeems a reward and then fetches the customer's card rewards as one sequential Rx stream. The
 * requests run on a new thread and results are delivered on the Android main thread. onNext
 * collects the responses, and onCompleted interprets them by position. The listener then receives
 * a two-slot array holding the reward and the parsed reward list.
 */
package com.ralritor.punchcard.main.punchcard;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.ApiInterface;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.api.objects.CardRewards;
import com.ralritor.punchcard.interfaces.OnRequestListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor {

    ResponseSuccess success;

    @Override
    public void redeemReward(final Context context, String customerId, String appId, final Card.Reward reward,
                             final OnRequestListener onRequestListener) {

        final List<ResponseSuccess> responseSuccessList = new ArrayList<>();

        ApiInterface apiInterface = RestClient.getClient();

        // concat subscribes to the rewards request only after the redeem request completes, so the
        // collected list keeps the redeem response at index 0 and the rewards response at index 1.
        Observable<ResponseSuccess> send = apiInterface.redeemReward(customerId, appId, "");
        Observable<ResponseSuccess> cardRewards = apiInterface.getCardRewards(customerId);
        Observable<ResponseSuccess> responseSuccessObservable = Observable.concat(send, cardRewards);
        responseSuccessObservable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        responseSuccessList.add(responseSuccess);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in either request ends the stream here; onCompleted then does
                        // not run, so the listener hears only this generic message.
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onCompleted() {
                        boolean hasError = true;
                        Gson gson = new Gson();
                        int i = 0;
                        // Slot 0 holds the redeemed reward and slot 1 the ArrayList<CardRewards>;
                        // a slot stays null when its response did not succeed.
                        Object[] object = new Object[2];
                        // Responses arrive in order: redeem result first, then the card rewards
                        for (ResponseSuccess responseSuccess : responseSuccessList) {
                            switch (Constants.ApiErrorCode.getErrorMessage(responseSuccess.getErrorCode())) {
                                case SUCCESS:
                                    if (i == 0) {
                                        object[0] = reward;
                                    } else if (i == 1) {
                                        Type listType = new TypeToken<ArrayList<CardRewards>>() {
                                        }.getType();
                                        // The untyped data is serialised back to JSON and parsed
                                        // with the list type token, which turns Gson's generic
                                        // maps into CardRewards objects.
                                        object[i] = new Gson().fromJson(gson.toJson(responseSuccess.getData()), listType);
                                    }
                                    break;
                                case API_ERROR_ALREADY_REDEEM_REWARD:
                                    onRequestListener.onError(responseSuccessList.get(i).getErrorMessage());
                                    // Example: redeem returns the already-redeemed code and the
                                    // rewards call succeeds; the listener gets the server message
                                    // as an error, then onSuccess with {reward, null}.
                                    hasError = false;
                                    break;
                                default:
                                    onRequestListener.onError(responseSuccessList.get(i).getErrorMessage());
                                    break;
                            }
                            i++;
                        }

                        if (!hasError) {
                            object[0] = reward;
                            object[1] = null;
                        }

                        onRequestListener.onSuccess(object);
                    }
                });
    }
}
