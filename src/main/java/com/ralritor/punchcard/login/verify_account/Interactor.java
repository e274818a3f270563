/*
 * Declares the two requests the presenter delegates: sending a one-time code for a mobile number,
 * and confirming that number with an auth code, each answering through an OnRequestListener.
 */
package com.ralritor.punchcard.login.verify_account;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {


    void verifyMobileNumberViaOTP(Context context, String mobileNumber, OnRequestListener onRequestListener);

    void confirmMobileNumber(Context context, String mobileNumber, String authCode, OnRequestListener onRequestListener);


}
