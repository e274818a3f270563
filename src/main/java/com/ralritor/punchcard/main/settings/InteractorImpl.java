/*
 * Runs the settings screen's network requests through the shared REST client and turns each server
 * reply into exactly one callback on an OnRequestListener. Every method follows the same path. It
 * subscribes to the endpoint on a new thread and observes on the Android main thread. An anonymous
 * Observer stores the reply in onNext and then, in onCompleted, maps its error code to an
 * ApiErrorCode constant. On SUCCESS the listener gets a typed object, null, an echoed value or a
 * string. Other codes pass the server's message to onError. A stream failure yields a generic
 * bad-request string instead.
 */
package com.ralritor.punchcard.main.settings;

import android.content.Context;

import com.google.gson.Gson;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.MembershipCard;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.OnRequestListener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Has no fields of its own; each call builds a fresh Observer, so overlapping requests keep
 * separate replies and callbacks.
 */
public class InteractorImpl implements Interactor {

	@Override
	public void updateProfile(final Context context, User user, final OnRequestListener requestListener) {
		// The request runs on a newly created thread, while every Observer callback is delivered
		// on the main thread, so the listener may update views directly.
		RestClient.getClient().updateProfile(user.getUserID(), user.getFullName(), user.getGender(), user.getBirthDate())
				.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResponseSuccess>() {
					// Holds the reply from onNext so that onCompleted can read it; RxJava delivers
					// onNext before onCompleted on a successful stream.
					ResponseSuccess success;

					@Override
					public void onCompleted() {
						Gson gson = new Gson();
						// getErrorMessage turns the numeric code into an enum constant. Only the
						// constant SUCCESS leads to a parsed User; every other constant falls to
						// the default branch.
						switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
							case SUCCESS:
								// The payload is serialized back to JSON and parsed as User, which
								// turns whatever generic form it was read into into a typed object
								// before it reaches the listener.
								String dataString = gson.toJson(success.getData());
								User user = gson.fromJson(dataString, User.class);

								requestListener.onSuccess(user);
								break;
							default:
								// The server's own error text is passed through unchanged for any
								// code other than SUCCESS.
								requestListener.onError(success.getErrorMessage());
								break;
						}
					}

					@Override
					public void onError(Throwable e) {
						// Network or parsing failures never reach onCompleted under the RxJava
						// contract, so this is the only callback for them. The exception detail is
						// replaced by a localized generic message.
						requestListener.onError(context.getResources().getString(R.string.error_bad_request));
					}

					@Override
					public void onNext(ResponseSuccess response) {
						// If the stream ever emitted more than once, only the last reply would be
						// kept and used.
						success = response;
					}
				});
	}

	@Override
	public void updatePIN(Context context, String userID, String oldPin, String newPin,
			final OnRequestListener requestListener) {
		// Same request shape as updateProfile, but success carries no payload, so the listener
		// receives null.
		RestClient.getClient().updatePIN(userID, oldPin, newPin).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseSuccess>() {
					ResponseSuccess success;

					@Override
					public void onCompleted() {
						switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
							case SUCCESS:
								requestListener.onSuccess(null);
								break;
							default:
								requestListener.onError(success.getErrorMessage());
								break;
						}
					}

					@Override
					public void onError(Throwable e) {
						requestListener.onError(context.getResources().getString(R.string.error_bad_request));
					}

					@Override
					public void onNext(ResponseSuccess response) {
						success = response;
					}
				});
	}

	@Override
	public void updateMobileNumber(Context context, String userId, String mobileNumber,
			final OnRequestListener requestListener) {
		RestClient.getClient().updateMobileNumber(userId, mobileNumber).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseSuccess>() {
					ResponseSuccess success;

					@Override
					public void onCompleted() {
						Gson gson = new Gson();
						switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
							case SUCCESS:
								String dataString = gson.toJson(success.getData());
								User user = gson.fromJson(dataString, User.class);

								requestListener.onSuccess(user);
								break;
							// A duplicate-number code gets a fixed English message instead of the
							// server's text; other failure codes still use the server message.
							case API_ERROR_MOBILE_NUMBER_EXIST:
								requestListener.onError("New Mobile Number already exist");
								break;
							default:
								requestListener.onError(success.getErrorMessage());
								break;
						}
					}

					@Override
					public void onError(Throwable e) {
						requestListener.onError(context.getResources().getString(R.string.error_bad_request));
					}

					@Override
					public void onNext(ResponseSuccess response) {
						success = response;
					}
				});
	}

	@Override
	public void sendReport(Context context, String userID, String message,
			final OnRequestListener requestListener) {
		// The report text is sent as given; success carries no payload and passes null.
		RestClient.getClient().sendReport(userID, message).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseSuccess>() {
					ResponseSuccess success;

					@Override
					public void onCompleted() {
						switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
							case SUCCESS:
								requestListener.onSuccess(null);
								break;
							default:
								requestListener.onError(success.getErrorMessage());
								break;
						}
					}

					@Override
					public void onError(Throwable e) {
						requestListener.onError(context.getResources().getString(R.string.error_bad_request));
					}

					@Override
					public void onNext(ResponseSuccess response) {
						success = response;
					}
				});
	}

	@Override
	public void verifyPIN(Context context, String userID, String oldPin, final OnRequestListener requestListener) {
		// The listener learns only the outcome, either null on success or an error message, and
		// never receives data from the reply.
		RestClient.getClient().verifyPIN(userID, oldPin).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseSuccess>() {
					ResponseSuccess success;

					@Override
					public void onCompleted() {
						switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
							case SUCCESS:
								requestListener.onSuccess(null);
								break;
							default:
								requestListener.onError(success.getErrorMessage());
								break;
						}
					}

					@Override
					public void onError(Throwable e) {
						requestListener.onError(context.getResources().getString(R.string.error_bad_request));
					}

					@Override
					public void onNext(ResponseSuccess response) {
						success = response;
					}
				});
	}

	@Override
	public void updateEmailAddress(Context context, String userID, String emailAddress,
			final OnRequestListener requestListener) {
		RestClient.getClient().updateEmailAddress(userID, emailAddress).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseSuccess>() {
					ResponseSuccess success;

					@Override
					public void onCompleted() {
						switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
							case SUCCESS:
								Gson gson = new Gson();
								String dataString = gson.toJson(success.getData());
								User user = gson.fromJson(dataString, User.class);

								requestListener.onSuccess(user);
								break;
							// Mirrors the mobile-number case: a duplicate email gets its own fixed
							// message.
							case API_ERROR_EMAIL_EXIST:
								requestListener.onError("New Email Address already exist");
								break;
							default:
								requestListener.onError(success.getErrorMessage());
								break;
						}
					}

					@Override
					public void onError(Throwable e) {
						requestListener.onError(context.getResources().getString(R.string.error_bad_request));
					}

					@Override
					public void onNext(ResponseSuccess response) {
						success = response;
					}
				});
	}

	@Override
	public void uploadCustomerPhoto(Context context, String userId, String photo,
			final OnRequestListener requestListener) {
		// The photo is sent as the string it was given, with no encoding here; success reports
		// null.
		RestClient.getClient().uploadCustomerPhoto(userId, photo).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseSuccess>() {
					ResponseSuccess success;

					@Override
					public void onCompleted() {
						switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
							case SUCCESS:
								requestListener.onSuccess(null);
								break;
							default:
								requestListener.onError(success.getErrorMessage());
								break;
						}
					}

					@Override
					public void onError(Throwable e) {
						requestListener.onError(context.getResources().getString(R.string.error_bad_request));
					}

					@Override
					public void onNext(ResponseSuccess response) {
						success = response;
					}
				});
	}

	@Override
	public void verifyEmail(Context context, String userID, final String requestCode, final OnRequestListener requestListener) {
		// requestCode is not sent to the server. It is only handed back through onSuccess, so the
		// listener can tell which verification finished.
		RestClient.getClient().verifyEmail(userID).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseSuccess>() {
					ResponseSuccess success;

					@Override
					public void onCompleted() {
						Gson gson = new Gson();
						switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
							case SUCCESS:
								requestListener.onSuccess(requestCode);
								break;
							default:
								requestListener.onError(success.getErrorMessage());
								break;
						}
					}

					@Override
					public void onError(Throwable e) {
						requestListener.onError(context.getResources().getString(R.string.error_bad_request));
					}

					@Override
					public void onNext(ResponseSuccess response) {
						success = response;
					}
				});
	}

	@Override
	public void getMembershipCard(Context context, String userId, final OnRequestListener requestListener) {
		RestClient.getClient().getMembershipCard(userId).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseSuccess>() {
					ResponseSuccess success;

					@Override
					public void onCompleted() {
						Gson gson = new Gson();
						switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
							case SUCCESS:
								String dataString = gson.toJson(success.getData());
								// Uses the same JSON round trip as the User replies, but targets
								// MembershipCard.
								MembershipCard card = gson.fromJson(dataString, MembershipCard.class);

								requestListener.onSuccess(card);
								break;
							default:
								requestListener.onError(success.getErrorMessage());
								break;
						}
					}

					@Override
					public void onError(Throwable e) {
						requestListener.onError(context.getResources().getString(R.string.error_bad_request));
					}

					@Override
					public void onNext(ResponseSuccess response) {
						success = response;
					}
				});
	}

	@Override
	public void membershipCardLink(Context context, String userId, String cardNumber, String qr, final OnRequestListener requestListener) {
		// Sends the card number and QR value together and returns the linked card, parsed the same
		// way as getMembershipCard.
		RestClient.getClient().membershipCardLink(userId, cardNumber, qr).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseSuccess>() {
					ResponseSuccess success;

					@Override
					public void onCompleted() {
						Gson gson = new Gson();
						switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
							case SUCCESS:
								String dataString = gson.toJson(success.getData());
								MembershipCard card = gson.fromJson(dataString, MembershipCard.class);

								requestListener.onSuccess(card);
								break;
							default:
								requestListener.onError(success.getErrorMessage());
								break;
						}
					}

					@Override
					public void onError(Throwable e) {
						requestListener.onError(context.getResources().getString(R.string.error_bad_request));
					}

					@Override
					public void onNext(ResponseSuccess response) {
						success = response;
					}
				});
	}

	@Override
	public void merchantAchievementLikeOnFB(Context context, String userId, final OnRequestListener requestListener) {
		RestClient.getClient().merchantAchievementLikeOnFB(userId).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseSuccess>() {
					ResponseSuccess success;

					@Override
					public void onCompleted() {
						Gson gson = new Gson();
						switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
							case SUCCESS:
								// The payload is not parsed; its toString result is passed on as
								// is. PresenterImpl.isLikeOnFBActivated treats a non-empty string
								// as enabled.
								String result = success.getData().toString();
								requestListener.onSuccess(result);
								break;
							default:
								requestListener.onError(success.getErrorMessage());
								break;
						}
					}

					@Override
					public void onError(Throwable e) {
						requestListener.onError(context.getResources().getString(R.string.error_bad_request));
					}

					@Override
					public void onNext(ResponseSuccess response) {
						success = response;
					}
				});
	}
}
