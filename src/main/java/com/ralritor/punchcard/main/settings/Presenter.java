/*
 * Declares the settings actions a view can trigger, plus onDestroy to detach that view. Results
 * come back through the view callback rather than return values.
 */
package com.ralritor.punchcard.main.settings;

import android.content.Context;

import com.ralritor.punchcard.api.objects.User;

public interface Presenter {

	void updateProfile(Context context, User user);

	void updatePIN(Context context, String userID, String oldPin, String newPin);

	void updateMobileNumber(Context context, String userID, String mobileNumber);

	void sendReport(Context context, String userID, String message);

	void verifyPIN(Context context, String userID, String oldPin);

	void updateEmailAddress(Context context, String userID, String emailAddress);

	void uploadCustomerPhoto(Context context, String userId, String photo);

	/**
	 * tag is not sent anywhere; it comes back through the success callback to identify the
	 * request.
	 */
	void verifyEmail(Context context, String userID, String tag);

	void getMembershipCard(Context context, String userId);

	void membershipCardLink(Context context, String userId, String cardNumber, String qr);

	void merchantAchievementLikeOnFB(Context context, String userId);

	void isLikeOnFBActivated(Context context, String userId);

	/**
	 * Call this when the view goes away, so that late replies are dropped.
	 */
	void onDestroy();
}
