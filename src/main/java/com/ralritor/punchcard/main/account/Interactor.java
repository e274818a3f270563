/*
 * Declares the account requests. Each takes a Context and reports its outcome through the given
 * OnRequestListener rather than returning a value. In InteractorImpl the tag and objUser arguments
 * come back unchanged as the success payload.
 */
package com.ralritor.punchcard.main.account;

import android.content.Context;

import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {

    void verifyEmail(Context context, String id, String tag,
                     OnRequestListener onRequestListener);

    void confirmEmail(Context context, String id, String verificationCode,
                      OnRequestListener onRequestListener);

    void inviteFriends(Context context, String id, String mobileNumbers,
                       OnRequestListener onRequestListener);

    void getReferralCode(Context context, String customerId,
                         OnRequestListener onRequestListener);

    void uploadCustomerPhoto(Context context, String customerId, String photoBase64,
                         OnRequestListener onRequestListener, User objUser);

}
