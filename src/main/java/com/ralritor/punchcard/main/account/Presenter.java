/*
 * Lists the account screen's operations. Each request method starts a call whose result comes back
 * through the view's Callback, and onDestroy detaches that view.
 */
package com.ralritor.punchcard.main.account;

import android.content.Context;

import com.ralritor.punchcard.api.objects.User;

public interface Presenter {
    void inviteFriends(Context context, String id, String mobileNumbers);
    void getReferralCode(Context context, String id);
    void verifyEmail(Context context, String id, String tag);
    void confirmEmail(Context context, String id, String verificationCode);
    void uploadCustomerPhoto(Context context, String customerId, String photoBase64, User user);
    void onDestroy();
}
