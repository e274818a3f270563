/*
 * Sends five account requests through RestClient and turns each reply into exactly one
 * OnRequestListener call: onSuccess with a payload that depends on the request, or onError with a
 * message. Every method builds the same pipeline and the same kind of anonymous Observer. They
 * differ only in the RestClient call and in what onSuccess receives. The Context is used only to
 * look up the generic failure text.
 */
package com.ralritor.punchcard.main.account;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.OnRequestListener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each request runs on a new thread and delivers its callbacks on the main thread. onNext stores
 * the response in that request's own observer, and onCompleted then judges it by the API error
 * code.
 */
public class InteractorImpl implements Interactor {
    @Override
    public void inviteFriends(final Context context, String id, String mobileNumbers,
                              final OnRequestListener onRequestListener) {
        RestClient.getClient().inviteFriends(id, mobileNumbers)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    // onNext fills this and onCompleted reads it. Each subscription gets its own
                    // Observer, so concurrent requests do not overwrite each other's replies.
                    ResponseSuccess success;

                    @Override
                    public void onCompleted() {
                        // getErrorMessage maps the reply's numeric code to an ApiErrorCode
                        // constant. Only SUCCESS counts as success, and any other constant passes
                        // the server's own message to onError.
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // The reply's data is not passed on; the listener receives only
                                // true.
                                onRequestListener.onSuccess(true);
                                break;
                            default:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures end here instead of in onCompleted. The
                        // caller sees the same resource string whatever the cause, never the
                        // exception text.
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess success) {
                        this.success = success;
                    }
                });
    }

    @Override
    public void getReferralCode(final Context context, String id, final OnRequestListener onRequestListener) {
        RestClient.getClient().getReferralCode(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;

                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // The referral code arrives as the string form of the reply's data
                                // object.
                                onRequestListener.onSuccess(success.getData().toString());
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
                    public void onNext(ResponseSuccess success) {
                        this.success = success;
                    }
                });
    }

    @Override
    public void verifyEmail(final Context context, String id, final String tag, final OnRequestListener onRequestListener) {
        RestClient.getClient().verifyEmail(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;

                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // Returning the caller's tag lets one listener tell which verify
                                // request succeeded.
                                onRequestListener.onSuccess(tag);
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
                    public void onNext(ResponseSuccess success) {
                        this.success = success;
                    }
                });
    }

    @Override
    public void confirmEmail(final Context context, String id, String verificationCode, final OnRequestListener
            onRequestListener) {
        // The code is sent as given, and only the returned error code decides the outcome.
        RestClient.getClient().confirmEmail(id, verificationCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;

                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // As in inviteFriends, success carries only true.
                                onRequestListener.onSuccess(true);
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
                    public void onNext(ResponseSuccess success) {
                        this.success = success;
                    }
                });
    }

    @Override
    public void uploadCustomerPhoto(final Context context, String id, String photoBase64, final OnRequestListener onRequestListener, final User objUser) {
        // The photo is sent as a Base64 string argument of the request.
        RestClient.getClient().uploadCustomerPhoto(id, photoBase64)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;

                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // Success hands back the User the caller passed in, untouched
                                // here; the reply's data is ignored.
                                onRequestListener.onSuccess(objUser);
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
                    public void onNext(ResponseSuccess success) {
                        // The reply is stored rather than acted on, so the decision waits for
                        // onCompleted, which in RxJava follows the last onNext.
                        this.success = success;
                    }
                });
    }
}
