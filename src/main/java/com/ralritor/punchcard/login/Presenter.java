/*
 * Contract for starting the merchant design request and releasing the view.
 */
package com.ralritor.punchcard.login;

import android.content.Context;

public interface Presenter {
    void onDestroy();

    void requestMerchantDesignAndDeviceSet(Context context);
}
