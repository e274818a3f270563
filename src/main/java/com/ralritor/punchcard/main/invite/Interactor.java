/*
 * Contract for fetching FAQs and reporting the outcome to the given OnRequestListener.
 */
package com.ralritor.punchcard.main.invite;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {
    void getFAQs(Context context, OnRequestListener onRequestListener);
}
