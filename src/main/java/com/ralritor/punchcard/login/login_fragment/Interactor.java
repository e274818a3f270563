/*
 * Declares the three login-screen requests: OTP verification, customer login and PIN recovery.
 * None returns a value; each reports its outcome later through the OnRequestListener it is given.
 */
package com.ralritor.punchcard.login.login_fragment;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {
    void verifyMobileNumberViaOTP(Context context, String userId,
                                  OnRequestListener onRequestListener);

    void customerLogin(Context context, String contactNumber, String password, String fbId,
                       OnRequestListener onRequestListener);
    void forgotPIN(Context context, String contactNumber, OnRequestListener onRequestListener);

}
