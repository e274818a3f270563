/*
 * Declares the asynchronous FAQ fetch, whose outcome goes to the listener.
 */
package com.ralritor.punchcard.main.faqs;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {
    void getFAQs(Context context, OnRequestListener listener);
}
