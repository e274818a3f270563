/*
 * Mediates between the settings view (a SettingsCallback) and InteractorImpl. Each action shows
 * progress and checks connectivity with Utils. It then passes itself to the interactor as the
 * listener, or reports a no-internet message through its own onError. onSuccess and onError hide
 * progress and forward to the view only while it is still attached, and onDestroy detaches it.
 * isLikeOnFBActivated alone uses a separate listener with quieter rules.
 */
package com.ralritor.punchcard.main.settings;

import android.content.Context;
import android.text.TextUtils;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.interfaces.SettingsCallback;
import com.ralritor.punchcard.utils.Utils;

public class PresenterImpl implements Presenter, OnRequestListener {

	/**
	 * The view receiving all results; it is set to null by onDestroy, and every callback checks
	 * for that before touching it.
	 */
	private SettingsCallback loginView;

	private Interactor interactor;

	public PresenterImpl(SettingsCallback loginView) {
		this.loginView = loginView;
		// Each presenter builds its own interactor; nothing is injected.
		this.interactor = new InteractorImpl();
	}

	@Override
	public void updateProfile(Context context, User user) {
		// Progress is shown before the connectivity check, so the offline branch must still hide
		// it, which it does by going through onError.
		loginView.showProgress();

		Utils utils = new Utils(context);
		// When the check fails the request is never sent, and the view gets the no-internet dialog
		// instead.
		if (utils.isWifiAndDataEnabled()) {
			interactor.updateProfile(context, user, this);
		} else {
			onError(context.getResources().getString(R.string.error_message_no_internet));
		}
	}

	@Override
	public void updatePIN(Context context, String userID, String oldPin, String newPin) {
		loginView.showProgress();

		Utils utils = new Utils(context);
		if (utils.isWifiAndDataEnabled()) {
			interactor.updatePIN(context, userID, oldPin, newPin, this);
		} else {
			onError(context.getResources().getString(R.string.error_message_no_internet));
		}
	}

	@Override
	public void updateMobileNumber(Context context, String userID, String mobileNumber) {
		loginView.showProgress();

		Utils utils = new Utils(context);
		if (utils.isWifiAndDataEnabled()) {
			interactor.updateMobileNumber(context, userID, mobileNumber, this);
		} else {
			onError(context.getResources().getString(R.string.error_message_no_internet));
		}
	}

	@Override
	public void sendReport(Context context, String userID, String message) {
		loginView.showProgress();

		Utils utils = new Utils(context);
		if (utils.isWifiAndDataEnabled()) {
			interactor.sendReport(context, userID, message, this);
		} else {
			onError(context.getResources().getString(R.string.error_message_no_internet));
		}
	}

	@Override
	public void verifyPIN(Context context, String userID, String oldPin) {
		loginView.showProgress();

		Utils utils = new Utils(context);
		if (utils.isWifiAndDataEnabled()) {
			interactor.verifyPIN(context, userID, oldPin, this);
		} else {
			onError(context.getResources().getString(R.string.error_message_no_internet));
		}
	}

	@Override
	public void updateEmailAddress(Context context, String userID, String emailAddress) {
		loginView.showProgress();

		Utils utils = new Utils(context);
		if (utils.isWifiAndDataEnabled()) {
			interactor.updateEmailAddress(context, userID, emailAddress, this);
		} else {
			onError(context.getResources().getString(R.string.error_message_no_internet));
		}
	}

	@Override
	public void uploadCustomerPhoto(Context context, String userId, String photo) {
		// This is the only action that tolerates a detached view before showing progress; the
		// others call showProgress directly.
		if(loginView != null) {
			loginView.showProgress();
		}

		Utils utils = new Utils(context);
		if (utils.isWifiAndDataEnabled()) {
			interactor.uploadCustomerPhoto(context, userId, photo, this);
		} else {
			onError(context.getResources().getString(R.string.error_message_no_internet));
		}
	}

	@Override
	public void verifyEmail(Context context, String userID, final String tag) {
		loginView.showProgress();

		Utils utils = new Utils(context);
		if (utils.isWifiAndDataEnabled()) {
			// The tag passes through the interactor unchanged and returns as the onSuccess item.
			interactor.verifyEmail(context, userID, tag, this);
		} else {
			onError(context.getResources().getString(R.string.error_message_no_internet));
		}
	}

	@Override
	public void getMembershipCard(Context context, String userId) {
		loginView.showProgress();

		Utils utils = new Utils(context);
		if (utils.isWifiAndDataEnabled()) {
			interactor.getMembershipCard(context, userId, this);
		} else {
			onError(context.getResources().getString(R.string.error_message_no_internet));
		}
	}

	@Override
	public void membershipCardLink(Context context, String userId, String cardNumber, String qr) {
		loginView.showProgress();

		Utils utils = new Utils(context);
		if (utils.isWifiAndDataEnabled()) {
			interactor.membershipCardLink(context, userId, cardNumber, qr, this);
		} else {
			onError(context.getResources().getString(R.string.error_message_no_internet));
		}
	}

	@Override
	public void merchantAchievementLikeOnFB(Context context, String userId) {
		loginView.showProgress();

		Utils utils = new Utils(context);
		if (utils.isWifiAndDataEnabled()) {
			interactor.merchantAchievementLikeOnFB(context, userId, this);
		} else {
			onError(context.getResources().getString(R.string.error_message_no_internet));
		}
	}

	@Override
	public void isLikeOnFBActivated(Context context, String userId) {
		loginView.showProgress();

		Utils utils = new Utils(context);
		if (utils.isWifiAndDataEnabled()) {
			// This call reuses the like-on-Facebook endpoint but with its own listener, so its
			// result skips the shared onSuccess/onError and never shows a dialog.
			interactor.merchantAchievementLikeOnFB(context, userId, new OnRequestListener<String>() {
				@Override
				public void onSuccess(String data) {
					if(loginView != null) {
						loginView.hideProgress();
						// Only a non-empty payload string counts as enabled; an empty reply just
						// hides progress with no further signal.
						if (!TextUtils.isEmpty(data)) {
							loginView.isLikeOnFbEnabledSuccess();
						}
					}
				}

				@Override
				public void onError(String message) {
					// Server or network errors are swallowed here; only the spinner is cleared.
					if(loginView != null) {
						loginView.hideProgress();
					}
				}
			});
		} else {
			// The offline case, unlike server errors, does go through the shared onError and shows
			// a dialog.
			onError(context.getResources().getString(R.string.error_message_no_internet));
		}
	}

	@Override
	public void onSuccess(Object item) {
		// Don't do anything with the data if the view no longer exists.
		if (loginView != null) {
			loginView.hideProgress();
			// The item's type depends on the request: a User, a MembershipCard, a String, the
			// echoed tag, or null.
			loginView.onSuccess(item);
		}
	}

	@Override
	public void onDestroy() {
		// After this, any reply still in flight reaches onSuccess or onError and is ignored.
		loginView = null;
	}

	@Override
	public void onError(String message) {
		// Don't do anything  if the view no longer exists.
		if (loginView != null) {
			loginView.hideProgress();
			// The message is either the server's text, a fixed duplicate-value message, or a
			// localized string resource.
			loginView.showDialog(message);

		}
	}
}
