package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for Fabric (crash reporting set-up): accepts the call and does nothing. */
public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
