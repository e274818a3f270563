/*
 * View-facing contract: request the trips and release resources on destroy.
 */
package com.ralritor.punchcard.main.my_trip;

import android.content.Context;

public interface Presenter {
    void getMyTrips(Context context);
    void onDestroy();
}
