/*
 * Contract for fetching sponsors; the result or error goes to the given listener.
 */
package com.ralritor.punchcard.main.sponsor_2;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {

    void getSponsor(Context context, OnRequestListener onRequestListener);
}
