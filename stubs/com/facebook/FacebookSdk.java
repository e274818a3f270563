package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK set-up: the sign-in stand-in needs none. */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
