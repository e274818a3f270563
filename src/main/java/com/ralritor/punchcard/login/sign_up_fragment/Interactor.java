/*
 * Declares the two network calls of sign-up: OTP verification of a mobile number and account
 * registration. Each call reports its outcome through an OnRequestListener.
 */
package com.ralritor.punchcard.login.sign_up_fragment;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {
    void verifyMobileNumberViaOTP(Context context, String mobileNumber, OnRequestListener listener);
    void register(Context context, String fullname, String email, String mobileNumber, String mpin, String fbId, String referralCode, String cardNumber, OnRequestListener listener, String companyName);
}
