/*
 * Requests that the login screen makes of its presenter; onDestroy detaches the view so later
 * results are dropped.
 */
package com.ralritor.punchcard.login.login_fragment;

import android.content.Context;

public interface Presenter {
    void verifyMobileNumberViaOTP(Context context, String userId);

    void customerLogin(Context context, String contactNumber, String password, String fbId);

    void forgotPIN(Context context, String contactNumber);
    void onDestroy();
}
