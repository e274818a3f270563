/*
 * Login-step contract: fetch merchant design, then report the version result to a listener.
 */
package com.ralritor.punchcard.login;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {
    void requestMerchantDesignAndDeviceSet(Context context, OnRequestListener onRequestListener);
}
