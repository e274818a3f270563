/*
 * Loads the guides and reports the outcome to the given listener.
 */
package com.ralritor.punchcard.main.guides;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {
    void getGuides(Context context, OnRequestListener onRequestListener);
}
