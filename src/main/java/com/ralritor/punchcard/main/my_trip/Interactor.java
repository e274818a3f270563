/*
 * Contract for fetching the user's trips to a listener and for cancelling that request.
 */
package com.ralritor.punchcard.main.my_trip;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {
    void getMyTrips(Context context, OnRequestListener listener);
    void onDestroy();
}
