/*
 * Lets the sign-up view request OTP verification or registration, and detach itself through
 * onDestroy.
 */
package com.ralritor.punchcard.login.sign_up_fragment;

import android.content.Context;

public interface Presenter {
    void onDestroy();

    void verifyMobileNumberViaOTP(Context context, String mobileNumber);
    void register(Context context, String fullname, String email, String mobileNumber, String mpin, String fbId, String referralCode, String cardNumber, String companyName);
}
