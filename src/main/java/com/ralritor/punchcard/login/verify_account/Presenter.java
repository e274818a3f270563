/*
 * Contract the verification screen calls to send or confirm a code, and to detach itself when
 * destroyed.
 */
package com.ralritor.punchcard.login.verify_account;

import android.content.Context;

public interface Presenter {
    void verifyMobileNumberViaOTP(Context context, String mobileNumber);
    void confirmMobileNumber(Context context, String mobileNumber, String authCode);


    void onDestroy();

}
